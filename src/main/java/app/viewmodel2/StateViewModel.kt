/*
 * Reducer-backed view model over DeviceLimitedQuadaRexViewState. The initial state and middlewares
 * go straight to BaseReducer, and reduce maps each change plus the previous state to the next
 * state.
 */
package app.viewmodel2

import app.account.base.DelegateBase
import app.approval.state.DeviceLimitedQuadaRexViewState
import app.core.holders.ServiceContract
import middleware.Middleware
import reducer.BaseReducer

class StateViewModel(
    initialViewState: DeviceLimitedQuadaRexViewState,
    middlewares: List<Middleware<ServiceContract, DelegateBase, DeviceLimitedQuadaRexViewState>>
) : BaseReducer<ServiceContract, DelegateBase, DeviceLimitedQuadaRexViewState>(
    initialViewState,
    middlewares) {

    override fun reduce(
        change: DelegateBase,
        previousViewState: DeviceLimitedQuadaRexViewState
    ): DeviceLimitedQuadaRexViewState {

        // The when has only an else branch, so every change yields previousViewState.copy().
        val newState = when(change) {
            else -> previousViewState.copy()

        }

        return newState
    }
}
