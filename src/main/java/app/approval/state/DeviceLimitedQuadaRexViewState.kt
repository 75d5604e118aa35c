/*
 * Immutable view state for the device-limit approval screen; it holds one ViewStateType, which
 * both the constructor default and createDefault set to INITIAL.
 */
package app.approval.state

import presentation.ViewState
import com.dorvitro.common.account.presentation.login.approval.limit.viewstate.ViewStateType

data class DeviceLimitedQuadaRexViewState(
    val type: ViewStateType = ViewStateType.INITIAL
) : ViewState {

    companion object {
        fun createDefault() =
            DeviceLimitedQuadaRexViewState(
                type = ViewStateType.INITIAL
            )
    }
}
