/*
 * Keeps the list it was given, not a copy, so later changes to that list show through
 * getLoadedData.
 */
package app.login;

import java.util.List;

import tenant.history.TenantHistoryItem;

/**
 * The tenants signed in to before.
 */
public class LoadedAction implements ItemParams {
    private final List<TenantHistoryItem> loadedData;

    public LoadedAction(List<TenantHistoryItem> loadedData) {
        this.loadedData = loadedData;
    }

    public List<TenantHistoryItem> getLoadedData() {
        return loadedData;
    }
}
