/*
 * Holds the failure as given, fixed at construction; getThrowable returns that same object.
 */
package app.error;

/**
 * A step of the web sign-in failed.
 */
public class ErrorResult implements Result {
    private final Throwable throwable;

    public ErrorResult(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
