/*
 * Wraps two login-approval calls to an injected ApiService as Rx Singles. getApprovalStatus sends
 * a GET to the tenant URL followed by PATH_LOGIN_APPROVAL, while requestQuadaRex posts a
 * RequestQuadaRex body. Both send the device id and session as headers and pass the result through
 * payloadFlatter to get the typed response. No state is kept beyond the service.
 */
package com.dorvitro.common.account.data.datasource.remote

import app.account.QuadaRexApi
import api.ApiService
import com.dorvitro.common.account.data.model.request.RequestQuadaRex
import com.dorvitro.common.account.data.model.response.ResponseQuadaRexRequest
import com.dorvitro.common.account.data.model.response.ResponseQuadaRexStatus
import io.reactivex.Single
import response.payloadFlatter
import app.login.session.UrlUtil

class QuadaRexRemoteDataSourceImpl(
    private val quadaRexApi: ApiService
) : QuadaRexApi {

    companion object {
        private const val PATH_LOGIN_APPROVAL = "/idp/v1/login-approvals"
    }

    override fun getApprovalStatus(
        tenantDomain: String,
        session: String,
        deviceId: String
    ): Single<ResponseQuadaRexStatus> {
        // Header names go out exactly as written and match those in requestQuadaRex, so changing
        // one here alone makes the two calls differ.
        val headers = mapOf(
            "dorvitro-device-id" to deviceId,
            "SESSION" to session
        )
        return quadaRexApi.get(
            "${getTenantUrl(tenantDomain)}$PATH_LOGIN_APPROVAL",
            headers = headers
        ).map { result ->
            // Unwraps the data carried by each payload
            payloadFlatter(result)
        }
    }

    override fun requestQuadaRex(
        requestQuadaRex: RequestQuadaRex,
        session: String,
        deviceId: String
    ): Single<ResponseQuadaRexRequest> {
        val headers = mapOf(
            "dorvitro-device-id" to deviceId,
            "SESSION" to session
        )
        return quadaRexApi.post(
            body = requestQuadaRex,
            headers = headers
        ).map { result ->
            // Unwraps the data carried by each payload
            payloadFlatter(result)
        }
    }

    /**
     * Only the GET call builds its URL through this helper.
     */
    private fun getTenantUrl(tenantDomain: String): String {
        return UrlUtil.toHttpsUrl(tenantDomain)
    }
}
