/*
 * Turns a StartPushRegistration action into an approval push registration for the tenant held in
 * the view state. registerPush first looks up the member's login type, then subscribePush hands
 * the tenant, member and login type to PushRegistrationManager with PushType.APPROVAL.
 */
package com.dorvitro.common.account.presentation.login.approval.request.middleware

import app.push3.PushRegistrationManager
import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant
import com.dorvitro.common.push.domain.entities.PushType
import com.dorvitro.entity.LoginType
import contacts.action.ContactsAction
import contacts.action.StartPushRegistration
import logintype.LoginTypeProvider
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import middleware.BaseMiddleware
import quadarex.viewstate.RequestQuadaRexViewState
import sync.contract.ErrorResult
import sync.contract.SyncContract

class QuadaRexPushMiddleware(
    private val pushUseCase: PushRegistrationManager,
    private val loginTypeProvider: LoginTypeProvider
) : BaseMiddleware<ContactsAction, SyncContract, RequestQuadaRexViewState>() {

    private val actionSubject: Subject<ContactsAction> = PublishSubject.create()

    /**
     * hide() exposes the subject read-only, so callers cannot push actions into it.
     */
    override fun getActionObservable(): Observable<ContactsAction> =
        actionSubject.hide()

    override fun process(action: ContactsAction, viewState: RequestQuadaRexViewState): Observable<SyncContract> {
        // Every action other than StartPushRegistration yields the base class's empty() result.
        return when (action) {
            is StartPushRegistration -> registerPush(viewState.approvalTenant)
            else -> empty()
        }
    }

    // Registers the approval push for the tenant's member using its login type
    private fun registerPush(tenant: ApprovalTenant?): Observable<SyncContract> {
        // A null tenant turns both ids into empty strings rather than failing, so the lookup and
        // the registration still run.
        val tenantId = tenant?.tenantId ?: ""
        val memberId = tenant?.memberId ?: ""

        // Registration waits for the login type. If the lookup fails, flatMapCompletable never
        // runs and the error goes straight to onErrorReturn, which turns it into one ErrorResult,
        // the same as a failed registration.
        return loginTypeProvider.getLoginType(tenantId, memberId)
            .flatMapCompletable { loginType -> subscribePush(tenantId, memberId, loginType) }
            .andThen(empty())
            .onErrorReturn { ErrorResult(it) }
    }

    private fun subscribePush(
        tenantId: String,
        userId: String,
        loginType: LoginType
    ): CompletableSource {
        return pushUseCase.registerPush(
            tenantId,
            userId,
            loginType,
            PushType.APPROVAL
        )
    }
}
