/*
 * Immutable state for the approval request screen, implementing ViewState with a type, an optional
 * ApprovalTenant and device details.
 */
package quadarex.viewstate

import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant
import com.dorvitro.common.account.presentation.login.approval.request.viewstate.ViewStateType
import presentation.ViewState

data class RequestQuadaRexViewState(
    val type: ViewStateType,
    val approvalTenant: ApprovalTenant?,
    val deviceName: String,
    val deviceId: String,
    val osName: String,
) : ViewState {
    companion object {
        /**
         * Starting state: INITIAL type, no tenant, and empty strings for every device field until
         * they are replaced with real values.
         */
        fun initialState() = RequestQuadaRexViewState(
            type = ViewStateType.INITIAL,
            approvalTenant = null,
            deviceName = "",
            deviceId = "",
            osName = ""
        )
    }
}
