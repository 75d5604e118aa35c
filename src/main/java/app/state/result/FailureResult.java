/*
 * UiResult wrapping a Throwable; same shape as ErrorResult but a distinct type.
 */
package app.state.result;

public class FailureResult implements UiResult {
    private final Throwable error;

    public FailureResult(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
