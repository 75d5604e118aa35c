/*
 * Declares the callbacks a presenter uses to drive the tenant approval screen. They cover showing
 * and hiding progress, error and empty states, and an approval tenant with or without a tenant
 * name. They also cover a tenant list or a tenant selection, each carrying the next intent action.
 */
package app.account.approval;

import com.dorvitro.common.account.domain.entities.Tenant;
import com.dorvitro.common.account.domain.entities.TenantType;
import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant;

import java.util.List;

public interface ApprovalTenantView {
    void showProgress();
    void hideProgress();
    void showError();
    void showEmptyState();
    void showApprovalTenant(ApprovalTenant approvalTenant);
    void showApprovalTenantWithMessage(ApprovalTenant approvalTenant, String tenantName);
    void showTenantList(String nextIntentAction, List<Tenant> tenantList);
    void showTenantSelection(String nextIntentAction, String service, TenantType tenantType, String tenantKey);
}
