/*
 * Adapts the remote calendar event store to the sync repository contract, passing every event call
 * straight through. Only calendar listing does extra work: it blocks on the remote list, then runs
 * the returned calendars through the local store with the caller's filter before returning them.
 */
package app.sync;

import calendar.CalendarLocalStore;

import app.dorvitro.calendar.CalendarEventStore;

import androidx.annotation.Nullable;

import com.dorvitro.connector.domain.entity.DorvitroCalendarEventList;
import com.dorvitro.connector.domain.entity.DorvitroCalendarList;
import com.dorvitro.connector.domain.entity.DorvitroEvent;
import com.dorvitro.connector.domain.entity.DorvitroEventReport;
import com.dorvitro.connector.domain.repository.SyncCalendarRepository;

import java.util.Date;

public class CalendarSyncRepositoryImpl implements SyncCalendarRepository {

	/**
	 * Serves every remote read and write below.
	 */
	private final CalendarEventStore calendarRemote;
	/**
	 * Used only in getCalendars, where saveCalendars returns the array that replaces the fetched
	 * one.
	 */
	private final CalendarLocalStore calendarFilter;

	public CalendarSyncRepositoryImpl(CalendarEventStore calendarRemote, CalendarLocalStore calendarFilter) {
		this.calendarRemote = calendarRemote;
		this.calendarFilter = calendarFilter;
	}

	/**
	 * 특정 일정을 삭제하는 메서드
	 */
	@Override
	public void deleteEvent(String calendarId, String eventId) {
		calendarRemote.deleteEvent(calendarId, eventId);
	}

	/**
	 * 조건에 따라 사용가능한 캘린더 목록을 가져오는 메서드
	 */
	@Override
	public DorvitroCalendarList getCalendars(String fromUserId, String filter) {
		// blockingGet waits on the calling thread for the remote result, so this method is
		// synchronous and an error from the remote is rethrown here.
		DorvitroCalendarList calendarList = calendarRemote.listCalendars(fromUserId).blockingGet();

		// A null list, null array or zero-length array is returned as fetched, skipping the local
		// store.
		if ((calendarList != null)
				&& (calendarList.calendars != null)
				&& (calendarList.calendars.length != 0)) {
			calendarList.calendars = calendarFilter.saveCalendars(calendarList.calendars, filter, false);
		}

		return calendarList;
	}

	/**
	 * 이벤트 정보를 가져오는 메서드
	 */
	@Override
	public DorvitroEvent[] getEvent(String calendarId) {
		return calendarRemote.getEvent(calendarId);
	}

	/**
	 * 이벤트 목록을 가져오는 메서드
	 */
	@Override
	public DorvitroCalendarEventList getEventList(String calendarId, long pageToken) {
		return calendarRemote.getEventList(calendarId, pageToken);
	}

	/**
	 * CalendarEventList를 조회하기 위해 필요한 syncToken을 가져오는 메서드
	 */
	@Override
	public long getEventListSyncToken(String calendarId) {
		return calendarRemote.getEventListSyncToken(calendarId);
	}

	@Override
	@Nullable
	public DorvitroEventReport[] getEventListTimeRange(String calendarId, String fromUserId, Date apiToken) {
		// Pass-through: the Date argument named apiToken goes to the store unchanged, and a null
		// result is allowed.
		return calendarRemote.getEventListTimeRange(calendarId, fromUserId, apiToken);
	}

	@Override
	@Nullable
	public DorvitroCalendarEventList getEventPartialListSyncToken(String calendarId, long syncToken) {
		return calendarRemote.getEventPartialListSyncToken(calendarId, syncToken);
	}

	/**
	 * 특정 일정을 변경 혹은 추가하는 메서드
	 */
	@Override
	public String put(String name, DorvitroEvent dorvitroCalendarEvent, String eTagToMatch, boolean create) {
		// Returns the store's result unchanged; the create flag is passed straight through.
		return calendarRemote.put(name, dorvitroCalendarEvent, eTagToMatch, create);
	}
}
