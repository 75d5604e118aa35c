/*
 * Action holding the tenant whose approval is pending; it has the same shape as
 * ApprovalRequiredAction, and handlers tell them apart by class.
 */
package mainaction;

import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant;

/**
 * Login approval of the tenant was asked for and is pending.
 */
public class ApprovalInProgressAction implements AccountAction {
    private final ApprovalTenant tenant;

    public ApprovalInProgressAction(ApprovalTenant tenant) {
        this.tenant = tenant;
    }

    public ApprovalTenant getTenant() {
        return tenant;
    }
}
