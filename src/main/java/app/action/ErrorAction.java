/*
 * Immutable view action that wraps the failure so the view can report it.
 */
package app.action;

/**
 * A step of the tenant selection failed.
 */
public final class ErrorAction implements ViewAction {
    private final Throwable throwable;

    public ErrorAction(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
