/*
 * Action implementation that carries one ApprovalTenant as its only payload.
 */
package loginstate

import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant

class ApprovalTenantState(val approvalTenant: ApprovalTenant): Action
