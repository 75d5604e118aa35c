/*
 * Gives ViewModelProvider a RequestQuadaRexViewModel built from the stored state and middlewares;
 * UNCHECKED_CAST is suppressed because create casts without checking modelClass, so any other
 * requested type fails where it is used.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import contacts.action.ContactsAction
import middleware.Middleware
import quadarex.viewstate.RequestQuadaRexViewState
import sync.contract.SyncContract

/**
 * Makes the approval-request screen's view model with its first state and middlewares.
 */
@Suppress("UNCHECKED_CAST")
class RequestQuadaRexViewModelFactory(
    private val initialState: RequestQuadaRexViewState,
    private val middlewares: List<Middleware<ContactsAction, SyncContract, RequestQuadaRexViewState>>
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        RequestQuadaRexViewModel(initialState, middlewares) as T
}
