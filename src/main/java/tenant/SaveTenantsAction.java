/*
 * Carries the submitted code and every Tenant it matched, so the screen can show them for a
 * choice. The list is held as given; the action makes no copy.
 */
package tenant;

import com.dorvitro.common.account.domain.entities.Tenant;

import java.util.List;

/**
 * The code matches several tenants: let the user pick one.
 */
public class SaveTenantsAction implements InfoItem {
    private final String tenantCode;
    private final List<Tenant> tenants;

    public SaveTenantsAction(String tenantCode, List<Tenant> tenants) {
        this.tenantCode = tenantCode;
        this.tenants = tenants;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public List<Tenant> getTenants() {
        return tenants;
    }
}
