/*
 * Converts calendars both ways between DorvitroCalendar and CalendarData, copying fields one to
 * one, except that write access is the inverse of read-only and, on the way back, the sync flag is
 * recomputed.
 */
package app.calendar.mapper;

import com.dorvitro.connector.domain.entity.DorvitroCalendar;

import java.util.Set;

public class DorvitroCalendarMapper {
    public static CalendarData toData(DorvitroCalendar dorvitroCalendar) {
        return new CalendarData(dorvitroCalendar.uId, dorvitroCalendar.url, dorvitroCalendar.color, dorvitroCalendar.displayName, dorvitroCalendar.readOnly(), dorvitroCalendar.timeZone, dorvitroCalendar.isSync);
    }

    public static DorvitroCalendar toCalendar(CalendarData calendarData, Set<String> set) {
        DorvitroCalendar dorvitroCalendar = new DorvitroCalendar();
        dorvitroCalendar.uId = calendarData.getId();
        dorvitroCalendar.url = calendarData.getUrl();
        dorvitroCalendar.color = calendarData.getColor();
        dorvitroCalendar.displayName = calendarData.getDisplayName();
        dorvitroCalendar.maywriteContent = !calendarData.isReadOnly();
        dorvitroCalendar.timeZone = calendarData.getTimeZone();
        // The stored isSync of calendarData is ignored here; a calendar counts as synced only if
        // its URL is in the given set, and a null set marks it unsynced.
        if (set != null) {
            dorvitroCalendar.isSync = set.contains(calendarData.getUrl());
        } else {
            dorvitroCalendar.isSync = false;
        }
        return dorvitroCalendar;
    }
}
