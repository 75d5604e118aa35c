package network;

import com.dorvitro.common.account.data.model.response.ResponseMe;
import com.dorvitro.common.data.model.response.JsonPayload;
import com.dorvitro.common.data.model.response.JsonResult;

import io.reactivex.Completable;
import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

/**
 * The member calls of a tenant's groupware API with a web session; the tenant's domain is the
 * host, so each call takes its full URL.
 */
public interface ApiService2 {
    /** {@code GET https://<domain>/v2/mapi/members/me} */
    @GET
    Single<JsonPayload<JsonResult<ResponseMe>>> getMe(@Url String url, @Header("Cookie") String cookie,
                                                      @Header("App-Key") String appKey);

    /** {@code GET https://<domain>/auth/signout} */
    @GET
    Completable signOut(@Url String url, @Header("Cookie") String cookie, @Header("App-Key") String appKey);
}
