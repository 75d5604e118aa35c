/*
 * Wraps the failure passed in; getError returns it unchanged, null included.
 */
package app.session.result;

/**
 * 에러 결과
 */
public class ErrorResult implements LoginResult {
    private final Throwable error;

    public ErrorResult(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
