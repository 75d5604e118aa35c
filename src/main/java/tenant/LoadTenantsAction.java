/*
 * Carries the submitted code together with the single Tenant that matched it. Both are set once in
 * the constructor for the middleware that looks for a stored sign-in.
 */
package tenant;

import com.dorvitro.common.account.domain.entities.Tenant;

/**
 * The one tenant of the code was found: look for a stored sign-in to it.
 */
public class LoadTenantsAction implements InfoItem {
    private final String tenantCode;
    private final Tenant tenant;

    public LoadTenantsAction(String tenantCode, Tenant tenant) {
        this.tenantCode = tenantCode;
        this.tenant = tenant;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public Tenant getTenant() {
        return tenant;
    }
}
