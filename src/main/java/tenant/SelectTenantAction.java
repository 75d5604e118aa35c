/*
 * Carries the code and the Tenant to sign in to. Both are set once in the constructor and read by
 * the step that starts the sign-in.
 */
package tenant;

import com.dorvitro.common.account.domain.entities.Tenant;

/**
 * Sign in to the tenant (no stored sign-in to it).
 */
public class SelectTenantAction implements InfoItem {
    private final String tenantCode;
    private final Tenant tenant;

    public SelectTenantAction(String tenantCode, Tenant tenant) {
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
