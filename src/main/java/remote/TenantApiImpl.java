/*
 * Turns a tenant domain and type into a Tenant entity with one lookup call.
 */
package remote;

import com.dorvitro.common.account.domain.entities.Tenant;
import com.dorvitro.common.account.domain.entities.TenantType;

import app.account.TenantApi;
import app.login.session.UrlUtil;
import io.reactivex.Single;

/**
 * Looks a tenant up on the groupware API of its domain.
 */
public class TenantApiImpl implements TenantApi {
    private final TenantRetrofitService service;

    public TenantApiImpl(TenantRetrofitService service) {
        this.service = service;
    }

    @Override
    public Single<Tenant> getTenant(String tenantDomain, TenantType tenantType) {
        // The domain serves both as the host and as the last path segment. The entity takes its id
        // and name from the response and its domain and type from the caller.
        return service.getTenant(UrlUtil.toHttpsUrl(tenantDomain) + "/v2/mapi/tenants/" + tenantDomain)
                .map(response -> new Tenant(response.getTenantId(), response.getTenantName(), tenantDomain, tenantType));
    }
}
