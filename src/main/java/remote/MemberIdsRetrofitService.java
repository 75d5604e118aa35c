/*
 * Declares one GET whose absolute URL is passed at call time, so the host can differ for each
 * tenant.
 */
package remote;

import com.dorvitro.common.account.data.model.response.ResponseMobileGeneralSetting;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The mobile settings of a tenant domain (the apps it lets in); each call takes its full URL
 * ({@code https://<domain>/v2/mapi/mobile-general-setting}).
 */
public interface MemberIdsRetrofitService {
    /**
     * The Retrofit instance's converters turn the response body into ResponseMobileGeneralSetting.
     */
    @GET
    Single<ResponseMobileGeneralSetting> getMobileGeneralSetting(@Url String url);
}
