/*
 * Holds the shared CalDAV discovery steps for calendar providers: locating the current-user
 * principal, resolving its calendar home set, and listing the home set's members. Each step is a
 * Single that replaces failure with an empty value. A provider chains them in that order, each
 * taking the href the previous one produced. It also turns hex color strings into ARGB integers
 * and wraps calendar arrays into result lists.
 */
package app.dorvitro.calendar;

import app.util.TextUtil2;

import android.content.Context;
import android.util.Log;

import com.dorvitro.connector.data.datasource.model.request.CalendarGroupRequest;
import com.dorvitro.connector.data.datasource.model.request.CalendarHomeSetRequest;
import com.dorvitro.connector.data.datasource.model.request.ConnectCalDAVRequest;
import com.dorvitro.connector.data.datasource.model.response.CalendarGroupResponse;
import com.dorvitro.connector.data.datasource.model.response.CalendarHomeSetResponse;
import com.dorvitro.connector.data.datasource.model.response.PrincipalPathResponse;
import com.dorvitro.connector.domain.entity.DorvitroCalendar;
import com.dorvitro.connector.domain.entity.DorvitroCalendarList;
import com.pridalio.android.toastappbase.log.BaseLog;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;

public class CalendarSyncBase {
    protected final Context context;
    protected final String serverUrl;
    protected final CalDavService api;

    /**
     * Copied into every list built by toCalendarList; nothing in this class assigns it, so it
     * keeps the int default of 0.
     */
    private int resultCode;

    public CalendarSyncBase(Context context, String serverUrl, CalDavService service) {
        this.context = context;
        this.serverUrl = serverUrl;
        this.api = service;
    }

    /**
     * Pairs a principal href with whether it is absolute; providers branch on the flag before
     * using the href as a request URL.
     */
    protected static class PrincipalPath {
        private final String href;
        private final boolean absolute;

        public PrincipalPath(String path, boolean absolute) {
            this.href = path;
            this.absolute = absolute;
        }

        public String getHref() {
            return href;
        }

        public boolean isAbsolute() {
            return absolute;
        }
    }

    /**
     * Get principal path.
     *
     * @param basicToken basic token
     * @return principal path
     */
    protected Single<PrincipalPath> getPrincipalPath(String basicToken) {
        // The path is relative, so Retrofit resolves it against the service's base URL. Any
        // failure, including an empty responses list that makes firstOrError fail, becomes an
        // empty href, and the result is still marked absolute.
        return api.findPrincipal(basicToken, "/caldav/", new ConnectCalDAVRequest())
                .map(Response::body)
                .map(PrincipalPathResponse::getResponses)
                .flatMapObservable(Observable::fromIterable)
                .firstOrError()
                .map(PrincipalPathResponse.Response::getPropStat)
                .map(PrincipalPathResponse.PropStat::getProp)
                .map(PrincipalPathResponse.Prop::getCurrentUserPrincipal)
                .map(PrincipalPathResponse.Principal::getHref)
                .onErrorReturn(throwable -> {
                    return "";
                })
                .map(href -> new PrincipalPath(href, true));
    }

    protected DorvitroCalendarList toCalendarList(DorvitroCalendar[] calendars) {
        DorvitroCalendarList result = new DorvitroCalendarList();
        result.calendars = calendars;
        result.resultCode = this.getResultCode();
        return result;
    }

    protected Single<List<CalendarGroupResponse.Response>> getCalendarGroups(String basicToken, String homesetURL) {
        // The responses of the Depth 1 PROPFIND are passed through. An error is logged, then
        // replaced by an empty list, so callers see zero calendars rather than a failure.
        return api.findCalendarGroups(basicToken, homesetURL, new CalendarGroupRequest())
                .map(calendarGroupResponse -> calendarGroupResponse)
                .map(CalendarGroupResponse::getResponses)
                .doOnError(BaseLog::w)
                .onErrorReturn(throwable -> {
                    return Collections.emptyList();
                });
    }

    protected Single<String> getCalendarHomeSet(String basicToken, String principaURL) {
        // Takes the first response, its first propstat and the first href in the home set. If any
        // level is empty, firstOrError raises NoSuchElementException, and the handler turns that,
        // like a request failure, into an empty string.
        return api.findCalendarHomeSet(basicToken, principaURL, new CalendarHomeSetRequest())
                .map(calendarHomeSetResponse -> calendarHomeSetResponse)
                .map(CalendarHomeSetResponse::getResponses)
                .flatMapObservable(Observable::fromIterable)
                .firstOrError()
                .map(CalendarHomeSetResponse.Response::getPropStat)
                .flatMapObservable(Observable::fromIterable)
                .firstOrError()
                .map(CalendarHomeSetResponse.PropStat::getProp)
                .map(CalendarHomeSetResponse.Prop::getHomeSet)
                .map(CalendarHomeSetResponse.HomeSet::getHrefList)
                .flatMapObservable(Observable::fromIterable)
                .firstOrError()
                .onErrorReturn(throwable -> {
                    return "";
                });
    }

    public int getResultCode() {
        return this.resultCode;
    }

    protected Integer parseColor(String value) {
        if (value != null) {
            // find() accepts a match anywhere in the value: six hex digits for the color, then two
            // optional hex digits read as alpha.
            Pattern p = Pattern.compile("#?(\\p{XDigit}{6})(\\p{XDigit}{2})?");
            Matcher m = p.matcher(value);
            if (m.find()) {
                int red = Integer.parseInt(TextUtil2.nullToEmpty(m.group(1)), 16);
                int alpha = 255;
                if (m.group(2) != null) {
                    alpha = Integer.parseInt(TextUtil2.nullToEmpty(m.group(2)), 16);
                }
                // Builds an ARGB int: "#3366CC" gives 0x3366CC with alpha 255, i.e. 0xFF3366CC,
                // while "#3366CC80" gives 0x803366CC. The value parsed into red already spans all
                // three color channels.
                return red | (alpha << 24);
            } else {
                Log.e("SyncCalendarCalDAV", "Couldn't parse color " + value + ", ignoring");
            }
        }
        return null;
    }
}
