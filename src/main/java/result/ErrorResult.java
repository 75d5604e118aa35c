/*
 * Carries a failure from a middleware to the account selection reducer, holding the throwable
 * exactly as caught.
 */
package result;

public final class ErrorResult implements LoginResult {
    private final Throwable throwable;

    public ErrorResult(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
