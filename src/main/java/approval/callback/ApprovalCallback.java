/*
 * Declares the events a tenant-approval flow reports: picking or approving a tenant with a reason,
 * going back, cancelling, finishing, retrying, or failing with a message.
 */
package approval.callback;

import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant;

public interface ApprovalCallback {

    void onTenantSelected(ApprovalTenant tenant);

    void onTenantApproved(ApprovalTenant tenant, String reason);

    void onBack();

    void onCancel();

    void onDone();

    void onRetry();

    void onError(String errorMessage);
}
