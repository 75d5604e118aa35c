package approval.tenant;

import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant;

/**
 * What the web sign-in screen does next (its epics call it on the main thread).
 */
public interface ApprovalTenantListener {
    /** The sign-in is done: the member is written to the device. */
    void onNextClicked();

    void onPreviousClicked();

    void onClose();

    void onRetry();

    void onIndexChanged(int index);

    /** The tenant asks for this device's login approval. */
    void onTenantSelected(ApprovalTenant approvalTenant);

    /** This device's login approval was asked for at {@code requestedAt} and is pending. */
    void onTenantSelectedWithPassword(ApprovalTenant approvalTenant, String requestedAt);
}
