/*
 * Declares the member endpoints: a status-only check, a full fetch and an update of the same
 * resource, plus a sign-out call on a separate path.
 */
package auth.connector;

import com.dorvitro.common.account.data.model.request.RequestMe;
import com.dorvitro.common.account.data.model.response.ResponseMe;
import com.dorvitro.common.data.model.response.JsonPayload;
import com.dorvitro.common.data.model.response.JsonResult;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;

public interface MeApi {
    
    /**
     * Uses the same GET as fetchMe, but as a Completable it reports only success or failure.
     */
    @GET("/v2/mapi/members/me")
    Completable ping();

    @GET("/v2/mapi/members/me")
    Single<JsonPayload<JsonResult<ResponseMe>>> fetchMe();

    /**
     * Sets the member's locale and time zone.
     */
    @PUT("/v2/mapi/members/me")
    Completable updateMe(@Body RequestMe requestMe);

    @GET("/auth/signout")
    Completable signOutRequest();
}
