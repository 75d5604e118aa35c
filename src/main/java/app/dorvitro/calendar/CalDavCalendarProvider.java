/*
 * Discovers the user's CalDAV calendars as a chain of asynchronous requests: the current-user
 * principal, then its calendar home set, then a depth-one listing of the home set, filtered down
 * to calendar collections. The inherited helpers send the requests and already turn their own
 * failures into empty values. Any error that still reaches this class becomes an empty list with
 * result code -1.
 */
package app.dorvitro.calendar;

import android.content.Context;

import com.dorvitro.connector.data.datasource.model.response.CalendarGroupResponse;
import com.dorvitro.connector.domain.entity.DorvitroCalendar;
import com.dorvitro.connector.domain.entity.DorvitroCalendarList;
import com.pridalio.android.toastappbase.log.BaseLog;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import network.retrofit.RetrofitServiceFactory;

public class CalDavCalendarProvider extends CalendarSyncBase implements CalendarListProvider {

    public CalDavCalendarProvider(Context context, String serverUrl) {
        // The Retrofit service is built on the same server URL the base class stores, so relative
        // @Url paths such as the principal lookup resolve against it.
        super(context, serverUrl, RetrofitServiceFactory.createService(serverUrl, CalDavService.class));
    }

    @Override
    public Single<DorvitroCalendarList> getCalendars(String basicToken, String syncToken) {
        // 1. principal path
        return getPrincipalPath(basicToken)
                .flatMap(principalPath ->
                        // 2. calendar group
                        fetchCalendars(basicToken, principalPath)
                );
    }

    private Single<DorvitroCalendarList> fetchCalendars(String basicToken, PrincipalPath principalPath) {
        // The inherited principal lookup always marks its result absolute, so discovery continues
        // to the home set; a non-absolute path would yield an empty list carrying the base result
        // code.
        if (principalPath.isAbsolute()) {
            return getCalendarHomeSet(basicToken, principalPath.getHref())
                    .flatMap(calendarHost -> fetchCalendarGroups(basicToken, calendarHost))
                    .map(this::buildCalendarList)
                    .onErrorResumeNext(CalDavCalendarProvider::emptyCalendarsOnError);
        } else {
            return Single.just(toCalendarList(new DorvitroCalendar[0]));
        }
    }

    private Single<List<CalendarGroupResponse.Response>> fetchCalendarGroups(String basicToken, String calendarHost) {
        return getCalendarGroups(basicToken, calendarHost);
    }

    private DorvitroCalendarList buildCalendarList(List<CalendarGroupResponse.Response> responses) {
        List<DorvitroCalendar> calendars = new ArrayList<>();
        for (CalendarGroupResponse.Response response : responses) {
            // Entries that are not calendar collections are skipped, such as the home set itself,
            // which a depth-one listing also returns.
            if (response.propStat.prop.isCalendar()) {
                DorvitroCalendar calendar = new DorvitroCalendar();
                calendar.url = response.href;
                CalendarGroupResponse.Prop prop = response.propStat.prop;
                calendar.displayName = prop.displayName;
                // A missing or unparseable color stays null rather than getting a default.
                calendar.color = parseColor(prop.calendarColor);
                calendar.maywriteContent = response.propStat.prop.currentuserPrivilegeSet.isWriteContent();
                calendar.isSync = false;
                calendars.add(calendar);
            }
        }
        return toCalendarList(calendars.toArray(new DorvitroCalendar[calendars.size()]));
    }

    /**
     * Gives subscribers a value instead of an error: a non-null empty array with result code -1,
     * and isFirst set to false, which toCalendarList does not set.
     */
    private static Single<DorvitroCalendarList> emptyCalendarsOnError(Throwable throwable) {
        BaseLog.w("getCalendars - getCalendarGroup, e: " + throwable);
        final DorvitroCalendarList result = new DorvitroCalendarList();
        result.calendars = new DorvitroCalendar[0];
        result.isFirst = false;
        result.resultCode = -1;
        return Single.just(result);
    }
}
