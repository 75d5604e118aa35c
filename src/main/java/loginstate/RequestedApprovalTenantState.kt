/*
 * Action that carries an ApprovalTenant together with a requestedAt String.
 */
package loginstate

import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant

class RequestedApprovalTenantState(val approvalTenant: ApprovalTenant, val requestedAt: String): Action
