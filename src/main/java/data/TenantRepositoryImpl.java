/*
 * Implements TenantRepository by handing the same domain and tenant type straight to TenantApi.
 * This class caches nothing, so every lookup goes through getTenant.
 */
package data;

import com.dorvitro.common.account.domain.entities.Tenant;
import com.dorvitro.common.account.domain.entities.TenantType;

import app.account.TenantApi;
import app.repository.TenantRepository;
import io.reactivex.Single;

/**
 * Tenants as the groupware API of their domain tells them.
 */
public class TenantRepositoryImpl implements TenantRepository {
    private final TenantApi tenantApi;

    public TenantRepositoryImpl(TenantApi tenantApi) {
        this.tenantApi = tenantApi;
    }

    @Override
    public Single<Tenant> getTenant(String tenantDomain, TenantType tenantType) {
        return tenantApi.getTenant(tenantDomain, tenantType);
    }
}
