/*
 * Declares the tenant lookup GET; Retrofit's @Url replaces the base URL with the absolute URL
 * given on each call.
 */
package remote;

import com.dorvitro.common.account.data.model.response.ResponseTenants;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The groupware API's tenant lookup; the tenant's domain is the host, so each call takes its full
 * URL ({@code https://<domain>/v2/mapi/tenants/<domain>}).
 */
public interface TenantRetrofitService {
    @GET
    Single<ResponseTenants> getTenant(@Url String url);
}
