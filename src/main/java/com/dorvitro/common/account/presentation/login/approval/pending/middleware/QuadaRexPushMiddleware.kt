/*
 * Registers or unregisters the approval push channel for the tenant held in the view state.
 * process picks registerPush for ActionRegisterApproval and unregisterPush for
 * ActionUnregisterApproval. Each one looks up the login type for the tenant and member id, then
 * passes it to PushRegistrationManager with PushType.APPROVAL. Success ends in empty(), and a
 * failure at either step becomes an ErrorResult.
 */
package com.dorvitro.common.account.presentation.login.approval.pending.middleware

import app.viewstate.ViewState
import app.push3.PushRegistrationManager
import pendingchange.ErrorResult
import app.types.ExtendedMarker
import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant
import com.dorvitro.common.push.domain.entities.PushType
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import action.Action
import action.ActionRegisterApproval
import action.ActionUnregisterApproval
import middleware.BaseMiddleware
import logintype.LoginTypeProvider

class QuadaRexPushMiddleware(
    private val pushUseCase: PushRegistrationManager,
    private val loginTypeProvider: LoginTypeProvider

) : BaseMiddleware<Action, ExtendedMarker, ViewState>() {

    private val subject: Subject<Action> = PublishSubject.create()

    private fun registerPush(tenant: ApprovalTenant?): Observable<ExtendedMarker> {
        // A null tenant yields empty tenant and user ids, so the lookup and registration still run
        // with blank ids instead of being skipped.
        val tenantId = tenant?.tenantId.orEmpty()
        val userId = tenant?.memberId.orEmpty()

        // getLoginType must succeed before registration starts. Its error, or one from
        // registerPush, is caught by onErrorReturn as one ErrorResult.
        return loginTypeProvider.getLoginType(tenantId, userId)
            .flatMapCompletable { loginType ->
                pushUseCase.registerPush(tenantId, userId, loginType, PushType.APPROVAL)
            }
            .andThen(empty())
            .onErrorReturn(::ErrorResult)
    }

    /**
     * Mirrors registerPush step for step, calling unregisterPush instead.
     */
    private fun unregisterPush(tenant: ApprovalTenant?): Observable<ExtendedMarker> {
        val tenantId = tenant?.tenantId.orEmpty()
        val userId = tenant?.memberId.orEmpty()

        return loginTypeProvider.getLoginType(tenantId, userId)
            .flatMapCompletable { loginType ->
                pushUseCase.unregisterPush(tenantId, userId, loginType, PushType.APPROVAL)
            }
            .andThen(empty())
            .onErrorReturn(::ErrorResult)
    }

    override fun getActionObservable(): Observable<Action> {
        return subject.hide()
    }

    override fun process(
        action: Action,
        viewState: ViewState
    ): Observable<ExtendedMarker> {
        return when (action) {
            is ActionRegisterApproval -> registerPush(viewState.tenant)
            is ActionUnregisterApproval -> unregisterPush(viewState.tenant)
            else -> empty()
        }
    }
}
