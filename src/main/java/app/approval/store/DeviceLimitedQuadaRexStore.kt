package app.approval.store

import quadarex.ApprovalViewState
import middleware.Middleware
import reducer.BaseReducer
import action.Action
import app.types.ExtendedMarker

class DeviceLimitedQuadaRexStore(
    initialViewState: ApprovalViewState,
    middlewares: List<Middleware<Action, ExtendedMarker, ApprovalViewState>>
) : BaseReducer<Action, ExtendedMarker, ApprovalViewState>(
    initialViewState, middlewares
) {
    override fun reduce(
        change: ExtendedMarker,
        previousViewState: ApprovalViewState
    ): ApprovalViewState {
        // The change is never inspected; every change maps to a no-argument copy of the previous
        // state.
        return previousViewState.copy()
    }
}
