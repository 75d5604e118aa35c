/*
 * Contract for storing calendars locally per account name: save, read, mark unsynced, and remove
 * an account's calendars either unconditionally or on a flag.
 */
package calendar;

import com.dorvitro.connector.domain.entity.DorvitroCalendar;

public interface CalendarLocalStore {
  boolean removeCalendar(String accountName);

  void markCalendarUnsynced(String accountName);

  DorvitroCalendar[] saveCalendars(DorvitroCalendar[] calendars, String accountName,
      boolean overWrite);

  boolean removeCalendarIfFlagged(String accountName, boolean removeFlagged);

  DorvitroCalendar[] getCalendars(String accountName);
}
