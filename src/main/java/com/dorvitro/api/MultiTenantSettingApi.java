/*
 * Retrofit declaration that fetches tenant information for a domain path segment, sending a JSON
 * Content-Type header.
 */
package com.dorvitro.api;

import com.dorvitro.common.data.model.response.JsonResult;
import com.dorvitro.api.response.ResponseTenants;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

import rx.Single;

public interface MultiTenantSettingApi {

    @GET("/v2/mapi/tenants/{domain}")
    @Headers("Content-Type: application/json")
    Single<Payload<JsonResult<ResponseTenants>>> tenants(@Path("domain") String domain);
}
