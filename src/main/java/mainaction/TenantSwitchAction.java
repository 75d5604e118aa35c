/*
 * Action holding the tenant asked for when the screen was created; the tenant may be null when
 * nothing was asked.
 */
package mainaction;

import com.dorvitro.connector.presentation.main.model.SwitchAccountTenant;

/**
 * The tenant that another app asked for when the screen was created (may be null).
 */
public class TenantSwitchAction implements AccountAction {
    private final SwitchAccountTenant tenant;

    public TenantSwitchAction(SwitchAccountTenant tenant) {
        this.tenant = tenant;
    }

    public SwitchAccountTenant getTenant() {
        return tenant;
    }
}
