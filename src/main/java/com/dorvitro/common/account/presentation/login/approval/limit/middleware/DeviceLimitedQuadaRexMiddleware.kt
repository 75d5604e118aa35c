/*
 * Turns device-limit actions into facade or router side effects and reports the outcome as
 * DelegateBase items. process is the entry point: InstanceHolder runs the two facade steps of
 * logout, and CountEvent runs router.navigate through processRouter. Both paths end in empty(),
 * except when the router call fails, which becomes an ErrorDelegate. Actions reach the base class
 * through getActionObservable, which wraps the private PublishSubject.
 */
package com.dorvitro.common.account.presentation.login.approval.limit.middleware

import app.account.base.DelegateBase
import limitchange.ErrorDelegate
import router.LogoutUseCase
import app.approval.state.DeviceLimitedQuadaRexViewState
import app.core.holders.CountEvent
import app.core.holders.InstanceHolder
import app.core.holders.ServiceContract
import middleware.BaseMiddleware
import app.thread.scheduler.MainThreadScheduler
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import quadarex.usecase.QuadaRexFacade

class DeviceLimitedQuadaRexMiddleware(
    private val logoutUseCase: QuadaRexFacade,
    private val router: LogoutUseCase
) : BaseMiddleware<ServiceContract, DelegateBase, DeviceLimitedQuadaRexViewState>() {

    private val subject: Subject<ServiceContract> = PublishSubject.create<ServiceContract>()

    private fun logout(): Observable<DelegateBase> {
        // Both calls run in order, and onErrorComplete swallows a failure from either one. Logout
        // therefore always ends in empty() and never produces an ErrorDelegate.
        return logoutUseCase.deleteQuadaRex()
            .andThen(logoutUseCase.updateQuadaRexStatus())
            .onErrorComplete()
            .andThen(empty())
    }

    private fun navigate(): Observable<DelegateBase> {
        return processRouter(router::navigate)
    }

    /**
     * fromAction runs the action when the result is subscribed to. observeOn moves only the
     * completion or error signal to the main thread, not the action itself. A thrown exception is
     * turned into one ErrorDelegate item, so a failing router call reaches subscribers as a value
     * rather than as an error.
     */
    private fun processRouter(action: Action): Observable<DelegateBase> {
        return Completable.fromAction(action)
            .observeOn(MainThreadScheduler.mainThread())
            .andThen(empty())
            .onErrorReturn(::ErrorDelegate)
    }

    override fun getActionObservable(): Observable<ServiceContract> {
        return subject.hide()
    }

    override fun process(
        action: ServiceContract,
        viewState: DeviceLimitedQuadaRexViewState
    ): Observable<DelegateBase> {
        // InstanceHolder leads to logout and CountEvent to navigation. Every other action falls
        // through to empty().
        return when (action) {
            is InstanceHolder -> logout()
            is CountEvent -> navigate()
            else -> empty()
        }
    }
}
