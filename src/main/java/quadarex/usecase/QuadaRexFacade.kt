/*
 * Forwards login-approval registration, status update, deletion and logout to an injected
 * QuadaRexDelegate and returns each Completable unchanged. The facade adds no checks, ordering or
 * state of its own, so any required order of calls rests with callers and the delegate.
 */
package quadarex.usecase

import com.dorvitro.entity.LoginType
import com.dorvitro.entity.Session
import io.reactivex.Completable

class QuadaRexFacade(private val delegate: QuadaRexDelegate) {

    interface QuadaRexDelegate {
        fun updateQuadaRexStatus(): Completable
        fun deleteQuadaRex(): Completable
        fun logoutQuadaRex(): Completable
        fun registerQuadaRex(
            tenantId: String,
            memberId: String,
            loginType: LoginType,
            tenantUrl: String,
            session: Session
        ): Completable
    }


    fun updateQuadaRexStatus(): Completable {
        return delegate.updateQuadaRexStatus()
    }

    /**
     * 로그인 승인 삭제
     */
    fun deleteQuadaRex(): Completable {
        return delegate.deleteQuadaRex()
    }

    /**
     * 로그아웃시 로그인 정보 해제
     */
    fun logoutQuadaRex(): Completable {
        return delegate.logoutQuadaRex()
    }

    /**
     * 로그인 승인 등록
     */
    fun registerQuadaRex(tenantId: String, memberId: String, loginType: LoginType, tenantUrl: String, session: Session): Completable {
        // Arguments are passed by position in the same order, so the delegate's parameter order
        // must stay in step with this signature.
        return delegate.registerQuadaRex(tenantId, memberId, loginType, tenantUrl, session)
    }
}
