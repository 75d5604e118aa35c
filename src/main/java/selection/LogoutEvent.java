/*
 * Carries the picked TenantModel, set once in the constructor, so that a sign-in can start for it.
 */
package selection;

import com.dorvitro.common.account.presentation.tenant.selection.model.TenantModel;

/**
 * Sign in to the picked tenant (no stored sign-in to it).
 */
public class LogoutEvent implements ContactsConsumer {
    private final TenantModel tenant;

    public LogoutEvent(TenantModel tenant) {
        this.tenant = tenant;
    }

    public TenantModel getTenant() {
        return tenant;
    }
}
