/*
 * UiResult holding a single loading flag, fixed at construction.
 */
package app.state.result;

public class LoadingResult implements UiResult {
    private final boolean loading;

    public LoadingResult(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }
}
