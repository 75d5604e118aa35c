/*
 * Action holding the tenant that needs approval; it has the same shape as
 * ApprovalInProgressAction, and handlers tell them apart by class.
 */
package mainaction;

import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant;

/**
 * The tenant asks for login approval before the account opens.
 */
public class ApprovalRequiredAction implements AccountAction {
    private final ApprovalTenant tenant;

    public ApprovalRequiredAction(ApprovalTenant tenant) {
        this.tenant = tenant;
    }

    public ApprovalTenant getTenant() {
        return tenant;
    }
}
