/*
 * Carries the loaded list of accounts, set once in the constructor, from a middleware to the
 * reducer. The list is held as given; the result makes no copy of it.
 */
package result;

import app.approval.api.Identifiable;

import java.util.List;

/**
 * The stored accounts with their status.
 */
public final class AccountsLoadedResult implements LoginResult {
    private final List<Identifiable> modelList;

    public AccountsLoadedResult(List<Identifiable> modelList) {
        this.modelList = modelList;
    }

    public List<Identifiable> getModelList() {
        return modelList;
    }
}
