/*
 * Supplies an asynchronous calendar list for an authorization token and a sync token.
 */
package app.dorvitro.calendar;

import com.dorvitro.connector.domain.entity.DorvitroCalendarList;

import io.reactivex.Single;

public interface CalendarListProvider {
    Single<DorvitroCalendarList> getCalendars(String basicToken, String syncToken);
}
