/*
 * Retrofit declarations for tenant-level reads: the tenant by domain, the caller's services, the
 * subscription, and settings for messenger, system channel commands, calendar, translator,
 * forbidden file extensions and preview extensions. Each emits one Payload wrapping a JsonResult
 * or JsonResults.
 */
package com.dorvitro.api;

import com.dorvitro.common.data.model.response.JsonResult;
import com.dorvitro.common.data.model.response.JsonResults;
import com.dorvitro.api.response.ResponseCalendarConferencingSetting;
import com.dorvitro.api.response.ResponseForbiddenExtensionFile;
import com.dorvitro.api.response.ResponseMessengerSetting;
import com.dorvitro.api.response.ResponseMyServices;
import com.dorvitro.api.response.ResponsePreviewExtension;
import com.dorvitro.api.response.ResponseSubscription;
import com.dorvitro.api.response.ResponseSystemCommand;
import com.dorvitro.api.response.ResponseTenants;
import com.dorvitro.api.response.ResponseTranslatorSetting;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

import rx.Single;

public interface TenantSettingApi {

    /**
     * Same path as MultiTenantSettingApi.tenants, but without the Content-Type header.
     */
    @GET("/v2/mapi/tenants/{domain}")
    Single<Payload<JsonResult<ResponseTenants>>> tenants(@Path("domain") String domain);

    @GET("/v2/mapi/members/me/services")
    Single<Payload<JsonResults<ResponseMyServices>>> getMyServices();

    @GET("/v2/mapi/subscription")
    Single<Payload<JsonResult<ResponseSubscription>>> subscription();

    @GET("/v2/mapi/settings/messenger.general")
    @Headers("Content-Type: application/json")
    Single<Payload<JsonResult<ResponseMessengerSetting>>> getMessengerSetting();

    @GET("/v2/mapi/settings/system-channel-commands")
    @Headers("Content-Type: application/json")
    Single<Payload<JsonResult<ResponseSystemCommand>>> fetchSystemCommand();

    @GET("/v2/mapi/settings/calendar.general")
    @Headers("Content-Type: application/json")
    Single<Payload<JsonResult<ResponseCalendarConferencingSetting>>> calendarConferencingEnabled();

    @GET("/v2/mapi/settings/translator")
    @Headers("Content-Type: application/json")
    Single<Payload<JsonResult<ResponseTranslatorSetting>>> fetchTranslatorSetting();

    /**
     * Has no leading slash, so Retrofit resolves this path against the base URL's path instead of
     * the host root. The organization id is inserted after the literal "!".
     */
    @GET("v2/mapi/organizations/!{organizationId}/settings/forbidden-file-extensions")
    Single<Payload<JsonResult<ResponseForbiddenExtensionFile>>> fetchForbiddenFileExtension(@Path("organizationId") String organizationId);

    /**
     * Also relative to the base URL's path.
     */
    @GET("v2/mapi/preview/file-extensions")
    Single<Payload<JsonResult<ResponsePreviewExtension>>> fetchFileExtension();
}
