/*
 * Retrofit declaration of WebDAV calls for CardDAV contacts. Every method sends an XML body with
 * Content-Type text/xml using PROPFIND or REPORT. Each returns an RxJava Single that emits one
 * parsed response or an error.
 */
package contacts.api;

import com.dorvitro.connector.data.datasource.model.request.AddressInfoRequest;
import com.dorvitro.connector.data.datasource.model.request.AddressPathRequest;
import com.dorvitro.connector.data.datasource.model.request.ReportCalendarSyncTokenRequest;
import com.dorvitro.connector.data.datasource.model.request.SyncTokenRequest;
import com.dorvitro.connector.data.datasource.model.request.VCardRequest;
import com.dorvitro.connector.data.datasource.model.response.AddressInfoResponse;
import com.dorvitro.connector.data.datasource.model.response.AddressPathResponse;
import com.dorvitro.connector.data.datasource.model.response.ReportCalendarSyncTokenResponse;
import com.dorvitro.connector.data.datasource.model.response.SyncTokenResponse;
import com.dorvitro.connector.data.datasource.model.response.VCardResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public interface ContactsApi {
    /**
     * baseUrl replaces the Retrofit base URL for this call. The token is sent verbatim as the
     * Authorization header, so any scheme prefix must already be part of it.
     */
    @Headers({"Content-Type: text/xml"})
    @HTTP(method = "PROPFIND", hasBody = true)
    Single<SyncTokenResponse> fetchSyncToken(@Header("Authorization") String token, @Url String baseUrl, @Body SyncTokenRequest areq);

    /**
     * This is the only method with a fixed path: the well-known CardDAV location is resolved
     * against the Retrofit base URL rather than passed in.
     */
    @Headers({"Content-Type: text/xml"})
    @HTTP(method = "PROPFIND", path = "/.well-known/carddav", hasBody = true)
    Single<AddressPathResponse> fetchAddressPath(@Header("Authorization") String token, @Body AddressPathRequest areq);

    @Headers({"Content-Type: text/xml"})
    @HTTP(method = "PROPFIND", hasBody = true)
    Single<AddressInfoResponse> fetchAddressInfo(@Header("Authorization") String token, @Url String url, @Body AddressInfoRequest areq);

    /**
     * Unlike the three PROPFIND calls, the two REPORT methods take no Authorization parameter;
     * they send only the XML body to the given URL.
     */
    @Headers({"Content-Type: text/xml"})
    @HTTP(method = "REPORT", hasBody = true)
    Single<ReportCalendarSyncTokenResponse> reportCalendarSyncToken(@Url String url, @Body ReportCalendarSyncTokenRequest areq);

    @Headers({"Content-Type: text/xml"})
    @HTTP(method = "REPORT", hasBody = true)
    Single<VCardResponse> fetchVCard(@Url String url, @Body VCardRequest areq);
}
