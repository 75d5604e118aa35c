/*
 * Runs the approval inquiry and decides what follows from its outcome. An InquiryAction sends the
 * approval message with the tenant's session value. The returned token, or the kind of failure, is
 * published as a follow-up action on actionSubject. process also handles the actions it publishes:
 * ActionRequestError yields NextAction, and UnauthorizedAction runs the logout, re-enables
 * approval and publishes CompleteLoginAction.
 */
package com.dorvitro.common.account.presentation.login.approval.request.middleware

import com.dorvitro.common.domain.error.DorvitroServerException
import contacts.action.ActionRequestError
import contacts.action.CompleteLoginAction
import contacts.action.ContactsAction
import contacts.action.InquiryAction
import contacts.action.LoginTokenReceived
import contacts.action.UnauthorizedAction
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import quadarex.usecase.QuadaRexFacade
import quadarex.usecase.QuadaRexInteractor
import quadarex.viewstate.RequestQuadaRexViewState
import middleware.BaseMiddleware
import sync.contract.ErrorResult
import sync.contract.NextAction
import sync.contract.SyncContract

class RequestQuadaRexMiddleware(
    private val quadaRexUseCase: QuadaRexInteractor,
    private val logoutUseCase: QuadaRexFacade
) : BaseMiddleware<ContactsAction, SyncContract, RequestQuadaRexViewState>() {

    /**
     * Side-effect results are pushed here instead of being returned, and hide() below keeps
     * outside code from emitting into it.
     */
    private val actionSubject: Subject<ContactsAction> = PublishSubject.create()

    override fun getActionObservable(): Observable<ContactsAction> =
        actionSubject.hide()

    override fun process(action: ContactsAction, viewState: RequestQuadaRexViewState): Observable<SyncContract> {
        return when (action) {
            is InquiryAction -> inquiry(action, viewState)
            is ActionRequestError -> skipToNext()
            is UnauthorizedAction -> completeLogin(viewState)
            else -> empty()
        }
    }

    private fun inquiry(action: InquiryAction, viewState: RequestQuadaRexViewState): Observable<SyncContract> {
        val userId = action.value
        // With no tenant or no session value, the message is sent with an empty string.
        val sessionValue = viewState.approvalTenant?.sessionValue ?: ""

        // The token is published as LoginTokenReceived as a side effect. ignoreElement then drops
        // it, so this stream only signals completion or an error.
        return quadaRexUseCase.sendApprovalMessage(userId, sessionValue)
            .doOnSuccess { loginToken -> emitLoginToken(loginToken) }
            .ignoreElement()
            .onErrorComplete { throwable -> handleInquiryError(throwable) }
            .andThen(empty())
            .onErrorReturn { ErrorResult(it) }
    }

    private fun emitLoginToken(token: String) {
        actionSubject.onNext(LoginTokenReceived(token))
    }

    // A 401 from the server is swallowed and leads to logout; other errors are passed on
    private fun handleInquiryError(throwable: Throwable): Boolean {
        // Only a DorvitroServerException with errorCode 401 counts here. Any other exception type or
        // code takes the ActionRequestError path.
        return if (throwable is DorvitroServerException && throwable.errorCode == 401) {
            actionSubject.onNext(UnauthorizedAction)
            true
        } else {
            // The published ActionRequestError later reaches process, which answers it with
            // NextAction.
            actionSubject.onNext(ActionRequestError.INSTANCE)
            false
        }
    }

    private fun completeLogin(viewState: RequestQuadaRexViewState): Observable<SyncContract> {
        // Both steps run only after logoutQuadaRex completes, and in this order: approval is
        // re-enabled before CompleteLoginAction is sent. A failed logout skips both and is not
        // turned into an ErrorResult here.
        return logoutUseCase.logoutQuadaRex()
            .doOnComplete { requestQuadaRex(viewState) }
            .doOnComplete { emitLogoutComplete() }
            .andThen(empty())
    }

    private fun requestQuadaRex(viewState: RequestQuadaRexViewState) {
        // Missing tenant values fall back to empty strings, the same way as in inquiry.
        val tenantId = viewState.approvalTenant?.tenantId ?: ""
        val userId = viewState.approvalTenant?.memberId ?: ""

        quadaRexUseCase.setQuadaRexEnabled(tenantId, userId, true)
    }

    private fun emitLogoutComplete() {
        actionSubject.onNext(CompleteLoginAction)
    }

    private fun skipToNext(): Observable<SyncContract> {
        // NextAction is the only result of an ActionRequestError, and nothing else is done for it.
        return just(NextAction)
    }
}
