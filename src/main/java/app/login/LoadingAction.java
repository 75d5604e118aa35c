/*
 * The flag is final, so each change of loading state needs a new LoadingAction.
 */
package app.login;

/**
 * Whether a tenant lookup is running.
 */
public class LoadingAction implements ItemParams {
    private final boolean loading;

    public LoadingAction(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }
}
