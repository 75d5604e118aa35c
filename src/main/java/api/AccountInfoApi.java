/*
 * Retrofit declarations for fetching the signed-in member and a member by id. Both return the raw
 * payload, which MemberRemoteSource unwraps and maps.
 */
package api;

import com.dorvitro.common.data.model.response.JsonPayload;
import com.dorvitro.common.data.model.response.JsonResult;
import com.dorvitro.common.data.model.response.member.ResponseMember;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The groupware API's member calls that the account-info screen makes with the login's session.
 */
public interface AccountInfoApi {

    @GET("/v2/mapi/members/me")
    Single<JsonPayload<JsonResult<ResponseMember>>> fetchMe();

    /**
     * The id fills the path segment, which Retrofit URL-encodes by default.
     */
    @GET("/v2/mapi/members/{memberId}")
    Single<JsonPayload<JsonResult<ResponseMember>>> fetchMember(@Path("memberId") String memberId);
}
