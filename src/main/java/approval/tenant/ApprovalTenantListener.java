package approval.tenant;

import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant;

/**
 * Callbacks from the tenant approval screen to whatever hosts it.
 */
public interface ApprovalTenantListener {
    void onClose();

    void onIndexChanged(int i);

    void onNextClicked();

    void onPreviousClicked();

    void onRetry();

    void onTenantSelected(ApprovalTenant approvalTenant);

    void onTenantSelectedWithPassword(ApprovalTenant approvalTenant, String password);
}
