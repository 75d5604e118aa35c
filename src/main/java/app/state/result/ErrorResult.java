/*
 * UiResult wrapping a Throwable, stored as given without a null check.
 */
package app.state.result;

public class ErrorResult implements UiResult {
    private final Throwable error;

    public ErrorResult(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
