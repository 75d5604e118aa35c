package app.dorvitro.calendar;

import androidx.annotation.Nullable;

import com.dorvitro.connector.domain.entity.DorvitroCalendarEventList;
import com.dorvitro.connector.domain.entity.DorvitroCalendarList;
import com.dorvitro.connector.domain.entity.DorvitroEvent;
import com.dorvitro.connector.domain.entity.DorvitroEventReport;

import io.reactivex.Single;

import java.util.Date;

/**
 * Storage for calendar events and calendars.
 */
public interface CalendarEventStore {

    /**
     * Query calendars.
     *
     * @return the DorvitroCalendarList
     */
    Single<DorvitroCalendarList> listCalendars(String todo);

    /**
     * Get the sync token of a calendar.
     *
     * @param calendarUrl the calendar URL
     * @return the sync token
     */
    long getEventListSyncToken(String calendarUrl);

    /**
     * Get a partial event list.
     *
     * @param calendarUrl the calendar URL
     * @param count       the count
     * @return the DorvitroCalendarEventList
     */
    DorvitroCalendarEventList getEventPartialListSyncToken(String calendarUrl, long count);

    /**
     * Get the event list of a calendar.
     *
     * @param calendarUrl the calendar URL
     * @return the DorvitroCalendarEventList
     */
    DorvitroCalendarEventList getEventList(String calendarUrl, long lastSyncTime);

    /**
     * Get the event reports of a calendar in a time range.
     *
     * @param calendarUrl the calendar URL
     * @param start       the start date
     * @param end         the end date
     * @return the event reports
     */
    @Nullable
    DorvitroEventReport[] getEventListTimeRange(String calendarUrl, String start, Date end);

    /**
     * Get events.
     *
     * @param url the event URL
     * @return the events
     */
    DorvitroEvent[] getEvent(String url);

    /**
     * Store an event.
     *
     * @param event the event
     */
    String put(String name, DorvitroEvent event, String eTagToMatch, boolean create);

    /**
     * Delete event.
     *
     * @param url  the event URL
     * @param etag the event tag
     */
    void deleteEvent(String url, String etag);

}
