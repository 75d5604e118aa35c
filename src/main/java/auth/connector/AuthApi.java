/*
 * Declares the Retrofit calls that obtain and renew app tokens; both post a JSON body and share
 * one wrapped response type, which AuthConnectorImpl unwraps into a token pair.
 */
package auth.connector;

import com.dorvitro.common.data.model.response.JsonPayload;
import com.dorvitro.common.data.model.response.JsonResult;
import com.dorvitro.connector.data.datasource.model.request.RequestGenerate;
import com.dorvitro.connector.data.datasource.model.request.RequestRefresh;
import com.dorvitro.connector.data.datasource.model.response.ResponseGenerate;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AuthApi {

    /**
     * Retrofit resolves a path starting with a slash against the host of the base URL, so any path
     * part of the base URL is not kept.
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("/v2/mapi/members/me/app-tokens/generate")
    Single<JsonPayload<JsonResult<ResponseGenerate>>> generateTokens(
            @Body RequestGenerate body
    );

    @Headers({
            "Content-Type: application/json"
    })
    @POST("/v2/mapi/app-tokens/refresh")
    Single<JsonPayload<JsonResult<ResponseGenerate>>> refreshTokens(
            @Body RequestRefresh body
    );

}
