/*
 * Carries the ApprovalTenant of the picked account that needs a login approval, stored once and
 * returned by getTenant.
 */
package app.session.intent;

import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant;

/**
 * The tenant of a picked account asks for a login approval: its request screen opens.
 */
public final class TenantSelectedIntent implements SessionIntent {
    private final ApprovalTenant tenant;

    public TenantSelectedIntent(ApprovalTenant tenant) {
        this.tenant = tenant;
    }

    public ApprovalTenant getTenant() {
        return tenant;
    }
}
