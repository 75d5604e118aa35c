/*
 * Turns the actions published by RequestQuadaRexMiddleware into calls on the Callback router.
 * runRouteAction wraps each call in a Completable that is subscribed on the main-thread scheduler,
 * so the router is called there. Any exception thrown by the router is mapped into an ErrorResult.
 */
package com.dorvitro.common.account.presentation.login.approval.request.middleware

import app.callback.Callback
import app.thread.scheduler.MainThreadScheduler
import contacts.action.CompleteLoginAction
import contacts.action.ContactsAction
import contacts.action.LoginTokenReceived
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import quadarex.viewstate.RequestQuadaRexViewState
import middleware.BaseMiddleware
import sync.contract.ErrorResult
import sync.contract.SyncContract

class RequestQuadaRexRouterMiddleware(
    private val router: Callback
) : BaseMiddleware<ContactsAction, SyncContract, RequestQuadaRexViewState>() {

    private val actionSubject: Subject<ContactsAction> = PublishSubject.create()

    override fun getActionObservable(): Observable<ContactsAction> =
        actionSubject.hide()

    /**
     * LoginTokenReceived and CompleteLoginAction are emitted by RequestQuadaRexMiddleware.
     * Each one becomes exactly one router call.
     */
    override fun process(action: ContactsAction, viewState: RequestQuadaRexViewState): Observable<SyncContract> {
        return when (action) {
            is LoginTokenReceived -> runRouteAction { routeToTarget(action) }
            is CompleteLoginAction -> runRouteAction { router.onComplete() }
            else -> empty()
        }
    }

    private fun routeToTarget(action: LoginTokenReceived) {
        // The received token is passed as it is to the router's onFailure method.
        router.onFailure(action.token)
    }

    // Runs the routing on the main thread
    private fun runRouteAction(action: Action): Observable<SyncContract> {
        // fromAction defers the call until the returned Observable is subscribed, so nothing
        // reaches the router before then. subscribeOn then moves that call onto the main thread.
        return Completable.fromAction(action)
                .subscribeOn(MainThreadScheduler.mainThread())
                .andThen(empty())
                .onErrorReturn { ErrorResult(it) }
    }
}
