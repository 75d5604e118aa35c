/*
 * Reduces sync results into RequestQuadaRexViewState with Kotlin data-class copy, so each branch
 * changes only the named fields and keeps the rest.
 */
package viewmodel

import com.dorvitro.common.account.presentation.login.approval.request.viewstate.ViewStateType
import contacts.action.ContactsAction
import middleware.Middleware
import quadarex.viewstate.RequestQuadaRexViewState
import reducer.BaseReducer
import sync.contract.DeviceInfoResult
import sync.contract.ErrorResult
import sync.contract.NextAction
import sync.contract.SyncContract

/**
 * The approval-request screen's view model: the device once known, a refused request, or an
 * error; other results leave the state as it is.
 */
class RequestQuadaRexViewModel(
    initialState: RequestQuadaRexViewState,
    middlewares: List<Middleware<ContactsAction, SyncContract, RequestQuadaRexViewState>>
) : BaseReducer<ContactsAction, SyncContract, RequestQuadaRexViewState>(initialState, middlewares) {

    /**
     * when checks the result in order; DeviceInfoResult fills device name, id and OS together with
     * LOADED in one copy.
     */
    override fun reduce(result: SyncContract, state: RequestQuadaRexViewState): RequestQuadaRexViewState =
        when (result) {
            is DeviceInfoResult -> state.copy(
                type = ViewStateType.LOADED,
                deviceName = result.deviceName,
                deviceId = result.deviceId,
                osName = result.osName
            )
            // NextAction is compared by equality with that value, not by type; ErrorResult sets
            // ERROR without keeping any error detail in the state.
            NextAction -> state.copy(type = ViewStateType.REQUEST_ERROR)
            is ErrorResult -> state.copy(type = ViewStateType.ERROR)
            else -> state
        }
}
