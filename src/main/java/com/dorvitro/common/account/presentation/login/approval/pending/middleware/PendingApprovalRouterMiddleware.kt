/*
 * Maps pending-approval actions to calls on PendingApprovalRouterCallback and emits ExtendedMarker
 * results. process sends a logout request to restartApp, completion to onExit, and a
 * device-limited action to onDeviceLimited with its deviceLimited value. Each call goes through
 * processRouter, and any other action yields empty().
 */
package com.dorvitro.common.account.presentation.login.approval.pending.middleware

import action.Action
import action.ActionDeviceLimitedQuadaRex
import action.ActionLogoutRequested
import action.ActionQuadaRexCompleted
import app.viewstate.ViewState
import middleware.BaseMiddleware
import app.thread.scheduler.MainThreadScheduler
import pendingchange.ErrorResult
import app.types.ExtendedMarker
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Action as RxAction
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import app.router.PendingApprovalRouterCallback

class PendingApprovalRouterMiddleware(
    private val router: PendingApprovalRouterCallback
) : BaseMiddleware<Action, ExtendedMarker, ViewState>() {

    private val subject: Subject<Action> = PublishSubject.create()

    private fun navigateToApproval(action: ActionDeviceLimitedQuadaRex): Observable<ExtendedMarker> {
        return processRouter { router.onDeviceLimited(action.deviceLimited) }
    }

    /**
     * The callback runs on subscription, and completion is observed on the main thread before
     * empty(). A thrown exception becomes a single ErrorResult item.
     */
    private fun processRouter(action: RxAction): Observable<ExtendedMarker> {
        return Completable
            .fromAction(action)
            .observeOn(MainThreadScheduler.mainThread())
            .andThen(empty())
            .onErrorReturn(::ErrorResult)
    }

    override fun getActionObservable(): Observable<Action> {
        return subject.hide()
    }

    override fun process(
        action: Action?,
        viewState: ViewState?
    ): Observable<ExtendedMarker> {
        // Both parameters are nullable, and a null action matches no branch and falls to empty().
        return when (action) {
            is ActionLogoutRequested -> processRouter(router::restartApp)
            is ActionQuadaRexCompleted -> processRouter(router::onExit)
            is ActionDeviceLimitedQuadaRex -> navigateToApproval(action)
            else -> empty()
        }
    }
}
