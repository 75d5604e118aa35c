/*
 * Carries the picked TenantModel, set once in the constructor, so that a new sign-in replaces its
 * stored session.
 */
package selection;

import com.dorvitro.common.account.presentation.tenant.selection.model.TenantModel;

/**
 * Sign in to the picked tenant again (its stored session is no longer valid).
 */
public class SwitchTenantEvent implements ContactsConsumer {
    private final TenantModel tenant;

    public SwitchTenantEvent(TenantModel tenant) {
        this.tenant = tenant;
    }

    public TenantModel getTenant() {
        return tenant;
    }
}
