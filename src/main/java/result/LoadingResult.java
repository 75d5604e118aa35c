/*
 * Marks the loading phase for the reducer.
 */
package result;

import app.approval.api.Identifiable;

import java.util.Collections;
import java.util.List;

/**
 * The stored accounts are being loaded; none is shown yet.
 */
public final class LoadingResult implements LoginResult {
    private final int count;

    public LoadingResult(int count) {
        this.count = count;
    }

    /**
     * Always returns a new immutable empty list, so a view bound to this state shows no rows
     * whatever count was given.
     */
    public List<Identifiable> getModelList() {
        return Collections.emptyList();
    }
}
