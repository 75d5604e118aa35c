/*
 * Loads the tenant list as account entities, emitted once as a Single.
 */
package app.repository;

import java.util.List;

import R.AccountEntity;

import io.reactivex.Single;

public interface MultiTenantRepository {
    Single<List<AccountEntity>> getTenantList();
}
