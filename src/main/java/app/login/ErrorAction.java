/*
 * Holds the failure as given, fixed at construction and returned by getError.
 */
package app.login;

/**
 * A step failed (shown as a message).
 */
public class ErrorAction implements ItemParams {
    private final Throwable error;

    public ErrorAction(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
