/*
 * Declares the Retrofit HTTP calls for a CalDAV server, returning RxJava Singles of parsed XML
 * responses or, for a single event, the raw body. PROPFIND and REPORT have no dedicated Retrofit
 * annotation, so each uses @HTTP with hasBody set to send its XML request object. @Url gives each
 * call its full or relative target instead of a fixed path.
 */
package app.dorvitro.calendar;

import com.dorvitro.connector.data.datasource.model.request.CalendarGroupRequest;
import com.dorvitro.connector.data.datasource.model.request.CalendarHomeSetRequest;
import com.dorvitro.connector.data.datasource.model.request.CalendarReportRequest;
import com.dorvitro.connector.data.datasource.model.request.ConnectCalDAVRequest;
import com.dorvitro.connector.data.datasource.model.request.PropFindCalendarRequest;
import com.dorvitro.connector.data.datasource.model.request.PropFindCalendarSyncTokenRequest;
import com.dorvitro.connector.data.datasource.model.request.ReportCalendarSyncTokenRequest;
import com.dorvitro.connector.data.datasource.model.response.CalendarGroupResponse;
import com.dorvitro.connector.data.datasource.model.response.CalendarHomeSetResponse;
import com.dorvitro.connector.data.datasource.model.response.DorvitroCalendarSyncTokenResponse;
import com.dorvitro.connector.data.datasource.model.response.DorvitroEventReportResponse;
import com.dorvitro.connector.data.datasource.model.response.PrincipalPathResponse;
import com.dorvitro.connector.data.datasource.model.response.ReportCalendarSyncTokenResponse;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public interface CalDavService {
    /**
     * Sends no Authorization header; only the principal, home set and calendar group calls take
     * one as a parameter.
     */
    @HTTP(hasBody = true, method = "REPORT")
    @Headers("Content-Type: text/xml")
    Single<ReportCalendarSyncTokenResponse> reportSyncToken(@Url String url,
                                                  @Body ReportCalendarSyncTokenRequest body);

    /**
     * Depth 1 asks for the collection and its direct members, which is how the home set's
     * calendars are listed; no other call here sets Depth.
     */
    @HTTP(hasBody = true, method = "PROPFIND")
    @Headers({"Content-Type: application/xml; charset=utf-8", "Depth: 1"})
    Single<CalendarGroupResponse> findCalendarGroups(@Header("Authorization") String basicToken,
                                                     @Url String url,
                                                     @Body CalendarGroupRequest body);

    @HTTP(hasBody = true, method = "PROPFIND")
    @Headers("Content-Type: text/xml")
    Single<DorvitroEventReportResponse> findEvents(@Url String url,
                                                 @Body PropFindCalendarRequest body);

    @HTTP(hasBody = true, method = "REPORT")
    @Headers("Content-Type: text/xml")
    Single<DorvitroEventReportResponse> reportEvents(@Url String url, @Body CalendarReportRequest body);

    @HTTP(hasBody = true, method = "PROPFIND")
    @Headers("Content-Type: text/xml")
    Single<CalendarHomeSetResponse> findCalendarHomeSet(@Header("Authorization") String basicToken,
                                                        @Url String url,
                                                        @Body CalendarHomeSetRequest body);

    /**
     * Plain GET with no XML conversion: the caller receives the raw body, which it must read and
     * close.
     */
    @GET
    Single<ResponseBody> getEvent(@Url String url);

    @HTTP(hasBody = true, method = "PROPFIND")
    @Headers("Content-Type: text/xml")
    Single<DorvitroCalendarSyncTokenResponse> findSyncToken(@Url String url,
                                                          @Body PropFindCalendarSyncTokenRequest body);

    /**
     * Wrapped in Response so the caller can reach the status and headers; unlike the calls
     * returning the body type directly, a non-2xx status arrives as a value, not as an error.
     */
    @HTTP(hasBody = true, method = "PROPFIND")
    @Headers("Content-Type: text/xml")
    Single<Response<PrincipalPathResponse>> findPrincipal(@Header("Authorization") String basicToken,
                                                          @Url String url,
                                                          @Body ConnectCalDAVRequest body);
}
