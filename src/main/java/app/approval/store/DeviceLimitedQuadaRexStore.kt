/*
 * Store whose reducer turns each incoming ExtendedMarker change into the next ViewState, with the
 * initial state and middlewares handed straight to BaseReducer.
 */
package app.approval.store

import app.viewstate.ViewState
import middleware.Middleware
import reducer.BaseReducer
import action.Action
import app.types.ExtendedMarker

class DeviceLimitedQuadaRexStore(
    initialViewState: ViewState,
    middlewares: List<Middleware<Action, ExtendedMarker, ViewState>>
) : BaseReducer<Action, ExtendedMarker, ViewState>(
    initialViewState, middlewares
) {
    override fun reduce(
        change: ExtendedMarker,
        previousViewState: ViewState
    ): ViewState {
        // The change argument is not read, so every change yields previousViewState.copy().
        return previousViewState.copy()
    }
}
