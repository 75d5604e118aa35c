/*
 * Bridges a remote approval API and a local credential store behind the LocalAccountStore
 * interface. The four local operations hand their arguments straight to the store and return its
 * result. The three remote operations build Rx chains on the API. The two Single calls convert
 * responses through the mapper and pass errors through mapHttpError, while saveSession ignores
 * both the result and any error.
 */
package com.dorvitro.common.account.data.repository

import com.dorvitro.common.account.data.model.request.RequestQuadaRex
import com.dorvitro.common.domain.error.DorvitroServerException
import R.QuadaRexEntity
import io.reactivex.Completable
import io.reactivex.Single
import account.api.AuthStore
import app.mapper.QuadaRexMapper
import app.account.QuadaRexApi
import app.repository.LocalAccountStore
import retrofit2.HttpException

class QuadaRexRepositoryImpl(
    private val quadaRexRemoteDataSource: QuadaRexApi,
    private val quadaRexLocalDataSource: AuthStore,
    private val mapper: QuadaRexMapper
) : LocalAccountStore {

    /**
     * HTTP 401 에러를 DorvitroServerException으로 변환하는 헬퍼 메서드
     */
    private fun mapHttpError(e: Throwable): Throwable {
        return if (e is HttpException && e.code() == 401) {
            // The exception message text is the URL of the request behind the network response; if
            // any step of the chain is null, orEmpty leaves it empty instead of failing.
            val apiError = e.response()
                ?.raw()
                ?.networkResponse
                ?.request
                ?.url
                ?.toString()
                .orEmpty()
            DorvitroServerException(apiError, e.message(), e.code())
        } else {
            e
        }
    }

    override fun removeAccount(tenantId: String, memberId: String, appVersion: String) {
        quadaRexLocalDataSource.saveCredentials(tenantId, memberId, appVersion)
    }

    override fun setAutoSync(tenantId: String, memberId: String, autoSync: Boolean) {
        quadaRexLocalDataSource.saveFlag(tenantId, memberId, autoSync)
    }

    override fun isRegistered(tenantId: String, memberId: String): Single<Boolean> {
        return quadaRexLocalDataSource.hasCredentials(tenantId, memberId)
    }

    override fun getToken(tenantId: String, memberId: String): Single<String> {
        return quadaRexLocalDataSource.loadCredential(tenantId, memberId)
    }

    /**
     * Emits the approval status response, converted by mapper::toQuadaRexStatus into a
     * QuadaRexEntity.
     */
    override fun getTenantInfo(
        tenantDomain: String,
        session: String,
        deviceId: String
    ): Single<QuadaRexEntity> {
        // A 401 failure reaches the caller as DorvitroServerException. Other errors keep their
        // original type.
        return quadaRexRemoteDataSource.getApprovalStatus(tenantDomain, session, deviceId)
            .map(mapper::toQuadaRexStatus)
            .onErrorResumeNext { Single.error(mapHttpError(it)) }
    }

    /**
     * Wraps message in RequestQuadaRex and emits only the response's requestedAt, formatted by the
     * mapper.
     */
    override fun getAccessToken(
        message: String,
        session: String,
        deviceId: String
    ): Single<String> {
        // Uses the same 401 mapping as getQuadaRexStatus.
        return quadaRexRemoteDataSource.requestQuadaRex(
            RequestQuadaRex(message), session, deviceId
        )
            .map { response ->
                // 응답의 requestedAt을 mapper로 변환하여 반환, 없으면 빈 문자열
                response.requestedAt?.let { requestedAt ->
                    mapper.toRequestedAt(requestedAt)
                } ?: ""
            }
            .onErrorResumeNext { Single.error(mapHttpError(it)) }
    }

    override fun saveSession(
        tenantDomain: String,
        session: String,
        deviceId: String
    ): Completable {
        // Issues the same approval-status request as getTenantInfo but drops its value, and
        // onErrorComplete turns every error, including 401, into normal completion, so subscribers
        // never see a failure.
        return quadaRexRemoteDataSource.getApprovalStatus(tenantDomain, session, deviceId)
            .ignoreElement()
            .onErrorComplete()
    }

}
