/*
 * Carries the code and the Tenant whose stored session must be replaced. Both are set once in the
 * constructor for the step that starts the new sign-in.
 */
package tenant;

import com.dorvitro.common.account.domain.entities.Tenant;

/**
 * Sign in to the tenant again (its stored session is no longer valid).
 */
public class UpdateTenantAction implements InfoItem {
    private final String tenantCode;
    private final Tenant tenant;

    public UpdateTenantAction(String tenantCode, Tenant tenant) {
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
