/*
 * Turns login-approval actions into work: process maps each action and the current view state to a
 * marker stream, while follow-up actions go out through a private subject. An approval request
 * sends the tenant's domain and session value to the interactor. On an approved or NOPE status it
 * records approval as enabled and then emits succeeded and completed; on any other status it emits
 * pending. A 401 server error becomes a register-tenant-approval action, which is handled by
 * logging out through the facade and then recording approval.
 */
package app.login.approval

import action.Action
import action.ActionDeviceLimitedQuadaRex
import action.ActionLogoutRequested
import action.ActionQuadaRexCompleted
import action.ActionQuadaRexPending
import action.ActionQuadaRexSucceeded
import action.ActionOnCreateView
import action.ActionRegisterTenantApproval
import action.ActionRequestQuadaRex
import middleware.BaseMiddleware
import app.types.ExtendedMarker
import app.types.ExtendedMarkerEmpty
import com.dorvitro.common.account.domain.entities.QuadaRexStatus
import com.dorvitro.common.account.domain.error.DeviceLimitedQuadaRexException
import com.dorvitro.common.domain.error.DorvitroServerException
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import quadarex.usecase.QuadaRexFacade
import quadarex.usecase.QuadaRexInteractor
import app.viewstate.ViewState

class QuadaRexPresenter(
    private val quadaRexUseCase: QuadaRexInteractor,
    private val logoutUseCase: QuadaRexFacade
) : BaseMiddleware<Action, ExtendedMarker, ViewState>() {

    /**
     * Only subscribers that are already attached receive these actions, and hide() stops callers
     * from pushing into the subject.
     */
    private val actionSubject: Subject<Action> = PublishSubject.create()

    override fun getActionObservable(): Observable<Action> = actionSubject.hide()

    /**
     * Actions that are not listed here fall to empty(), so they start no work.
     */
    override fun process(action: Action, viewState: ViewState): Observable<ExtendedMarker> = when (action) {
        ActionOnCreateView.INSTANCE -> {
            Observable.just(ExtendedMarkerEmpty)
        }
        ActionRequestQuadaRex -> {
            requestQuadaRex(viewState)
        }
        ActionRegisterTenantApproval -> {
            requestLogout(viewState)
        }
        else -> {
            empty()
        }
    }

    private fun requestQuadaRex(viewState: ViewState): Observable<ExtendedMarker> {
        // With no tenant the request still goes out, using empty strings.
        val domain = viewState.tenant?.tenantDomain ?: ""
        val sessionValue = viewState.tenant?.sessionValue ?: ""

        return quadaRexUseCase.requestQuadaRex(domain, sessionValue)
            .doOnSuccess { entity -> //subscribe 후 가져다오는 것들
                when (entity.status) {
                    // Approval is recorded before the two actions are emitted, so anything that
                    // reacts to success already sees it enabled.
                    QuadaRexStatus.APPROVED, QuadaRexStatus.NOPE -> {
                        registerTenantApproval(viewState)
                        actionSubject.onNext(ActionQuadaRexSucceeded)
                        actionSubject.onNext(ActionQuadaRexCompleted)
                    }
                    else -> {
                        actionSubject.onNext(ActionQuadaRexPending)
                    }
                }
            }
            .ignoreElement() //CompleteObservable로 변환
            .onErrorComplete { //처리한 오류면 true를 돌려 완료로 넘긴다
                // Returning true ends the chain normally; any other error travels on to the
                // subscriber.
                when {
                    (it is DorvitroServerException) && it.errorCode == 401 -> //서버로 부터 '401' 오류가 왔을 때
                    {
                        actionSubject.onNext(ActionRegisterTenantApproval)
                        true
                    }
                    (it is DeviceLimitedQuadaRexException) -> { //디바이스 하나에서만 로그인 승인을 사용하기로 한 경우
                        var deviceLimited = it.deviceLimited
                        actionSubject.onNext(ActionDeviceLimitedQuadaRex(deviceLimited))
                        true
                    }
                    else -> false
                }

            }
            .andThen(empty())
    }

    /**
     * Missing ids become empty strings, and the flag is always set to true.
     */
    private fun registerTenantApproval(viewState: ViewState) {
        val tenantId = viewState.tenant?.tenantId ?: ""
        val memberId = viewState.tenant?.memberId ?: ""
        quadaRexUseCase.setQuadaRexEnabled(tenantId, memberId, true)
    }

    /**
     * The doOnComplete callbacks run in order, so approval is recorded before the logout action is
     * emitted; if the logout fails, neither callback runs.
     */
    private fun requestLogout(viewState: ViewState): Observable<ExtendedMarker> =
        logoutUseCase.logoutQuadaRex()
            .doOnComplete { registerTenantApproval(viewState) }
            .doOnComplete { actionSubject.onNext(ActionLogoutRequested) }
            .andThen(empty())
}
