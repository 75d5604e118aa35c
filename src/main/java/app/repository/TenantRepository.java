/*
 * Fetches one tenant by a string key and a tenant type, emitted once as a Single.
 */
package app.repository;

import com.dorvitro.common.account.domain.entities.Tenant;
import com.dorvitro.common.account.domain.entities.TenantType;

import io.reactivex.Single;

public interface TenantRepository {
    Single<Tenant> getTenant(String str, TenantType tenantType);
}
