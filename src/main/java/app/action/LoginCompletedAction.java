/*
 * Immutable view action that keeps the tenant list reference as given, without copying it.
 */
package app.action;

import com.dorvitro.common.account.presentation.tenant.selection.model.TenantModel;

import java.util.List;

/**
 * The tenants to pick from.
 */
public final class LoginCompletedAction implements ViewAction {
    private final List<TenantModel> tenantModels;

    public LoginCompletedAction(List<TenantModel> tenantModels) {
        this.tenantModels = tenantModels;
    }

    public List<TenantModel> getTenantModels() {
        return tenantModels;
    }
}
