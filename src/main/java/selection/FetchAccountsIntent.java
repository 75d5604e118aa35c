/*
 * Carries the picked TenantModel, set once in the constructor, to the middleware that searches the
 * stored sign-ins for it.
 */
package selection;

import com.dorvitro.common.account.presentation.tenant.selection.model.TenantModel;

/**
 * The user picked a tenant: look for a stored sign-in to it.
 */
public class FetchAccountsIntent implements ContactsConsumer {
    private final TenantModel tenant;

    public FetchAccountsIntent(TenantModel tenant) {
        this.tenant = tenant;
    }

    public TenantModel getTenant() {
        return tenant;
    }
}
