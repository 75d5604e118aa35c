/*
 * Blocking contract for calendar sync: list calendars, fetch event reports and events, read sync
 * tokens, then write or delete events. SyncCalendarUseCase forwards each call unchanged.
 */
package com.dorvitro.connector.domain.repository;

import androidx.annotation.Nullable;

import com.dorvitro.connector.domain.entity.DorvitroCalendarEventList;
import com.dorvitro.connector.domain.entity.DorvitroCalendarList;
import com.dorvitro.connector.domain.entity.DorvitroEvent;
import com.dorvitro.connector.domain.entity.DorvitroEventReport;

import java.util.Date;

public interface SyncCalendarRepository {
    void deleteEvent(String calendarUrl, String eventUid);

    DorvitroCalendarList getCalendars(String tenantId, String memberId);

    DorvitroEvent[] getEvent(String eventUid);

    DorvitroCalendarEventList getEventList(String calendarUrl, long startDateMillis);

    long getEventListSyncToken(String calendarUrl);

    /**
     * May return null instead of an empty array; SyncCalendarUseCase passes that null on.
     */
    @Nullable
    DorvitroEventReport[] getEventListTimeRange(String calendarUrl, String tId, Date startDate);

    DorvitroCalendarEventList getEventPartialListSyncToken(String calendarUrl, long startDateMillis);

    /**
     * The returned String reaches callers unchanged through SyncCalendarUseCase.put.
     */
    String put(String name, DorvitroEvent dorvitroEvent, String eTagToMatch, boolean create);
}
