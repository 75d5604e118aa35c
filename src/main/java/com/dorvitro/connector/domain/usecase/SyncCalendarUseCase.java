/*
 * Forwards calendar-sync calls unchanged to one SyncCalendarRepository. Every method runs
 * synchronously on the caller's thread and returns the repository's value directly, with only
 * parameter names differing from the repository's.
 */
package com.dorvitro.connector.domain.usecase;

import androidx.annotation.Nullable;

import com.dorvitro.connector.domain.entity.DorvitroCalendarEventList;
import com.dorvitro.connector.domain.entity.DorvitroCalendarList;
import com.dorvitro.connector.domain.entity.DorvitroEvent;
import com.dorvitro.connector.domain.entity.DorvitroEventReport;
import com.dorvitro.connector.domain.repository.SyncCalendarRepository;

import java.util.Date;

public class SyncCalendarUseCase {
    /**
     * Not final, but assigned only in the constructor.
     */
    private SyncCalendarRepository repository;

    public SyncCalendarUseCase(SyncCalendarRepository syncCalendarRepository) {
        this.repository = syncCalendarRepository;
    }

    /**
     * dorvitroEventId is passed as the repository's eventUid.
     */
    public void deleteEvent(String calendarUrl, String dorvitroEventId) {
        repository.deleteEvent(calendarUrl,dorvitroEventId);
    }

    public DorvitroCalendarList getCalendars(String tenantId, String memberId) {
        return repository.getCalendars(tenantId, memberId);
    }

    /**
     * fullUrl is passed as the repository's eventUid; the method returns an array rather than a
     * single event.
     */
    public DorvitroEvent[] getEvent(String fullUrl) {
        return repository.getEvent(fullUrl);
    }

    /**
     * lastSyncDate reaches the repository as startDateMillis.
     */
    public DorvitroCalendarEventList getEventList(String calendarUrl, long lastSyncDate) {
        return repository.getEventList(calendarUrl,lastSyncDate);
    }

    public long getEventListSyncToken(String calendarUrl) {
        return repository.getEventListSyncToken(calendarUrl);
    }

    @Nullable
    public DorvitroEventReport[] getEventListTimeRange(String calendarUrl, String calendarId, Date lastSyncDate) {
        return repository.getEventListTimeRange(calendarUrl,calendarId, lastSyncDate);
    }

    @Nullable
    public DorvitroCalendarEventList getEventPartialListSyncToken(String calendarNodeUrl, long syncToken) {
        return repository.getEventPartialListSyncToken(calendarNodeUrl, syncToken);
    }

    /**
     * name, eTagToMatch and create pass straight through, and the returned String comes from the
     * repository.
     */
    public String put(String name, DorvitroEvent dcEvent, String eTagToMatch, boolean create) {
        return repository.put(name, dcEvent, eTagToMatch, create);
    }
}
