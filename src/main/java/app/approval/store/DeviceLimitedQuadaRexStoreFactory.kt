/*
 * ViewModel factory that builds a DeviceLimitedQuadaRexStore from the initial state and middleware
 * list it was given; each create call makes a new store sharing those same two objects.
 */
package app.approval.store

import app.viewstate.ViewState
import middleware.Middleware
import action.Action
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.types.ExtendedMarker

class DeviceLimitedQuadaRexStoreFactory(
    private val initialViewState: ViewState,
    private val middlewares: List<Middleware<Action, ExtendedMarker, ViewState>>
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not checked and the cast to T is unchecked, so callers must ask for
        // DeviceLimitedQuadaRexStore or a supertype of it.
        return DeviceLimitedQuadaRexStore(
            initialViewState, middlewares
        ) as T
    }
}
