/*
 * Retrofit declarations for the login-approval endpoints, each returning a Single of the wrapped
 * response. Callers may pass extra headers per call; the map is empty when omitted.
 */
package api

import com.dorvitro.common.account.data.model.request.RequestQuadaRex
import com.dorvitro.common.account.data.model.response.ResponseQuadaRexRequest
import com.dorvitro.common.account.data.model.response.ResponseQuadaRexStatus
import com.dorvitro.common.data.model.response.JsonPayload
import com.dorvitro.common.data.model.response.JsonResult
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The groupware API's login-approval calls (idp/v1/login-approvals): the status of this device's
 * approval at a full tenant URL, and a new approval request relative to the service's base URL.
 */
interface ApiService {
    @GET
    fun get(
        @Url url: String,
        @HeaderMap headers: Map<String, String> = emptyMap()
    ): Single<JsonPayload<JsonResult<ResponseQuadaRexStatus>>>

    /**
     * This relative path is resolved against the Retrofit instance's base URL.
     */
    @POST("idp/v1/login-approvals")
    fun post(
        @Body body: RequestQuadaRex,
        @HeaderMap headers: Map<String, String> = emptyMap()
    ): Single<JsonPayload<JsonResult<ResponseQuadaRexRequest>>>
}
