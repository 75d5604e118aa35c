/*
 * Loads the list of tenant summaries asynchronously, emitted once as a Single.
 */
package app.repository;

import java.util.List;

import R.TenantSummary;

import io.reactivex.Single;

public interface ConfigRepository {
    Single<List<TenantSummary>> getConfigList();
}
