/*
 * Supplies StateViewModel instances to ViewModelProvider, each built from the factory's single
 * initial state and middleware list.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.account.base.DelegateBase
import app.approval.state.DeviceLimitedQuadaRexViewState
import app.core.holders.ServiceContract
import middleware.Middleware

@Suppress("UNCHECKED_CAST")
class StateViewModelFactory(
    private val initialViewState: DeviceLimitedQuadaRexViewState,
    private val middlewares: List<Middleware<ServiceContract, DelegateBase, DeviceLimitedQuadaRexViewState>>
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored and the cast is unchecked, so a request for another ViewModel type
        // fails with ClassCastException only where the result is used.
        return StateViewModel(initialViewState, middlewares) as T
    }
}
