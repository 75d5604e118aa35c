/*
 * Action holding the tenant asked for while the screen was shown, unlike TenantSwitchAction at
 * creation.
 */
package mainaction;

import com.dorvitro.connector.presentation.main.model.SwitchAccountTenant;

/**
 * The tenant that another app asked for while the screen was shown.
 */
public class SwitchTenantAction implements AccountAction {
    private final SwitchAccountTenant tenant;

    public SwitchTenantAction(SwitchAccountTenant tenant) {
        this.tenant = tenant;
    }

    public SwitchAccountTenant getTenant() {
        return tenant;
    }
}
