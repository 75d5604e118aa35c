/*
 * A data class, so equality, hashCode and copy cover all six values, and two states that differ
 * only in requestedAt compare unequal. The FACTORY companion returns itself from instance, and
 * create forwards its six arguments in constructor order without changing them.
 */
package app.viewstate

import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant
import com.dorvitro.common.account.presentation.login.approval.pending.viewstate.ViewStateType

/**
 * The pending-approval screen's state: the tenant and member waiting for approval and when the
 * request was made, with the device fields of the request screen.
 */
data class ViewState(
    val type: ViewStateType,
    val tenant: ApprovalTenant?,
    val requestedAt: String,
    val deviceName: String,
    val deviceId: String,
    val osName: String
) : presentation.ViewState {

    /**
     * Makes the screen's first state.
     */
    companion object FACTORY {
        val instance: FACTORY
            get() = this

        fun create(
            type: ViewStateType,
            tenant: ApprovalTenant?,
            requestedAt: String,
            deviceName: String,
            deviceId: String,
            osName: String
        ) = ViewState(type, tenant, requestedAt, deviceName, deviceId, osName)
    }
}
