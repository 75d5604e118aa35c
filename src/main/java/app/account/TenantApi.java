/*
 * Reactively loads a Tenant by id, with the TenantType passed alongside the id.
 */
package app.account;

import com.dorvitro.common.account.domain.entities.Tenant;
import com.dorvitro.common.account.domain.entities.TenantType;

import io.reactivex.Single;

public interface TenantApi {

	Single<Tenant> getTenant(String tenantId, TenantType tenantType);
}
