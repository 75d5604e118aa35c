/*
 * Reads and writes the rows of one calendar in the calendar provider through a
 * ContentProviderClient; every provider call goes through syncAdapter, so it acts as the sync
 * adapter of the given account. Row lists come from query, which always filters on calendarId, and
 * the DELETED, DIRTY and _SYNC_ID columns split them into the sets a sync needs. getDorvitroEvent
 * turns a row with its attendee and reminder sub-rows into a DorvitroEvent; insertEvent, toValues
 * and insert write one back. A RemoteException is logged and becomes an empty or partial array, a
 * null result or a no-op, never a thrown error.
 */
package calendar;

import android.accounts.Account;
import android.content.ContentProviderClient;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Entity;
import android.content.EntityIterator;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import com.dorvitro.connector.data.datasource.model.EvenColumn;
import com.dorvitro.connector.data.datasource.model.LocalEvent;
import com.dorvitro.connector.domain.entity.DorvitroEvent;
import com.pridalio.android.toastappbase.log.BaseLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The events of one calendar of an account in the calendar provider, written as its sync adapter.
 * A server event is a row whose _SYNC_ID is its resource name (URL-encoded UID + ".ics") and whose
 * ETag, UID and SEQUENCE sit in the EvenColumn columns; its exceptions are rows without _SYNC_ID
 * that name it by ORIGINAL_SYNC_ID and carry the same UID. Rows that the user changed are DIRTY,
 * rows the user deleted are DELETED until the sync adapter removes them.
 */
public class LocalEventStore {
    private final Account account;
    private final ContentProviderClient provider;
    /**
     * Bound as the first ? of every query selection; getDorvitroEvent does not filter on it, and
     * insertEvent takes its own id argument instead.
     */
    private final Long calendarId;
    /**
     * Compared case-insensitively with attendee emails in toValues; a null email here matches no
     * attendee.
     */
    private final String email;

    public LocalEventStore(Account account, ContentProviderClient provider, Long calendarId, String email) {
        this.account = account;
        this.provider = provider;
        this.calendarId = calendarId;
        this.email = email;
    }

    /** Deleted rows that the server knows (they have a resource name): deleted there too. */
    public LocalEvent[] getDeletedEvents() {
        return query(Events.DELETED + "=1 AND " + Events._SYNC_ID + " IS NOT NULL");
    }

    /** Deleted rows that never reached the server: only removed here. */
    public LocalEvent[] getEventsDeletedLocally() {
        // Exception rows never get a _SYNC_ID from this class, so a deleted exception is returned
        // here rather than by getDeletedEvents.
        return query(Events.DELETED + "=1 AND " + Events._SYNC_ID + " IS NULL");
    }

    /**
     * Rows changed or created by the user, each with its event to send. A new event gets its UID and
     * resource name here; a changed event is sent with its exceptions.
     */
    public LocalEvent[] getEventsToUpload() {
        // Rows both dirty and deleted are left to the two deleted queries; dirty exception rows
        // are returned here as entries of their own.
        LocalEvent[] events = query(Events.DIRTY + "=1 AND " + Events.DELETED + "=0");
        for (LocalEvent event : events) {
            DorvitroEvent uploadEvent = getDorvitroEvent(event.id);
            // A row removed between the query and this read is skipped and gets no uploadEvent.
            if (uploadEvent == null) {
                continue;
            }
            // A set original instance time marks an exception of a recurring event; exceptions
            // never get a UID or resource name of their own here.
            boolean exception = uploadEvent.originalInstanceTime != null;
            if (!exception && event.uid == null) {
                // The bare UUID goes into the UID column and the event, its resource name into
                // _SYNC_ID and event.uid; e.g. UUID 123e4567-e89b-12d3-a456-426614174000 becomes
                // 123e4567-e89b-12d3-a456-426614174000.ics, since URL-encoding keeps letters,
                // digits and hyphens.
                uploadEvent.uid = UUID.randomUUID().toString();
                // From here on event.uid holds the resource name, which is what exception rows
                // store in ORIGINAL_SYNC_ID.
                event.uid = resourceName(uploadEvent.uid);
                ContentValues values = new ContentValues();
                values.put(Events._SYNC_ID, event.uid);
                values.put(EvenColumn.COLUMN_UID, uploadEvent.uid);
                // Written to the row at once, so the row already holds its UID and resource name
                // before the event is returned for sending.
                update(event.id, values);
            }
            // Runs for a just-named event too; deleted exception rows are left out of the
            // exceptions sent.
            if (!exception && event.uid != null) {
                List<DorvitroEvent> exceptions = new ArrayList<>();
                for (LocalEvent row : query(Events.ORIGINAL_SYNC_ID + "=? AND " + Events.DELETED + "=0", event.uid)) {
                    exceptions.add(getDorvitroEvent(row.id));
                }
                // An event with a resource name always leaves with an exceptions array, empty when
                // no exception row matches.
                uploadEvent.exceptions = exceptions.toArray(new DorvitroEvent[0]);
            }
            // Set for every row whose read succeeded, exception rows included.
            event.uploadEvent = uploadEvent;
        }
        return events;
    }

    public LocalEvent[] getAllEvents() {
        // No extra selection, so only the calendar filter applies and dirty and deleted rows are
        // included.
        return query(null);
    }

    /** Removes the row for good (with its attendees and reminders). */
    public void deleteEvent(Long id) {
        try {
            // Called with the sync-adapter URI, the provider removes the row instead of only
            // setting DELETED as an app's delete does; a failure is only logged, so the caller
            // cannot tell.
            provider.delete(syncAdapter(ContentUris.withAppendedId(Events.CONTENT_URI, id)), null, null);
        } catch (RemoteException e) {
            BaseLog.w("deleteEvent - e: " + e);
        }
    }

    /** Removes a row that the user deleted and that never reached the server. */
    public void purgeEvent(Long id) {
        deleteEvent(id);
    }

    /** The event of a row, or null when there is no such row. */
    public DorvitroEvent getDorvitroEvent(Long id) {
        try {
            // Unlike query there is no CALENDAR_ID term: the row is found by _ID alone, and the
            // entity iterator yields it with its attendee and reminder sub-rows.
            EntityIterator iterator = CalendarContract.EventsEntity.newEntityIterator(provider.query(
                    syncAdapter(Events.CONTENT_URI), null, Events._ID + "=?", new String[]{String.valueOf(id)}, null), provider);
            try {
                // _ID is the primary key, so at most one entity comes back and only the first is
                // read.
                return iterator.hasNext() ? toDorvitroEvent(iterator.next()) : null;
            } finally {
                iterator.close();
            }
        } catch (RemoteException e) {
            BaseLog.w("getDorvitroEvent - e: " + e);
            return null;
        }
    }

    /** Inserts a server event (and its exceptions) as a clean row named {@code uid} with {@code eTag}. */
    public void insertEvent(Long calendarId, DorvitroEvent event, String uid, String eTag) {
        // The row goes into the calendarId argument rather than the store's field; with a
        // different id the row falls outside this store's queries.
        ContentValues values = toValues(calendarId, event);
        values.put(Events._SYNC_ID, uid);
        values.put(EvenColumn.COLUMN_ETAG, eTag);
        Long id = insert(values, event);
        // The main row is inserted first because its new _ID is needed as each exception's
        // ORIGINAL_ID; if that insert fails, no exception is written.
        if (id == null || event.exceptions == null) {
            return;
        }
        for (DorvitroEvent exception : event.exceptions) {
            ContentValues exceptionValues = toValues(calendarId, exception);
            // Exceptions are tied to the main row both by resource name and by row id, and get no
            // _SYNC_ID or ETag of their own.
            exceptionValues.put(Events.ORIGINAL_SYNC_ID, uid);
            exceptionValues.put(Events.ORIGINAL_ID, id);
            insert(exceptionValues, exception);
        }
    }

    /**
     * The calendar id is always the first argument, so a caller's own ? placeholders follow it;
     * e.g. query("original_sync_id=? AND deleted=0", "a.ics") sends calendar_id=? AND
     * original_sync_id=? AND deleted=0 with [calendarId, "a.ics"].
     */
    private LocalEvent[] query(String selection, String... args) {
        List<String> values = new ArrayList<>();
        values.add(String.valueOf(calendarId));
        for (String arg : args) {
            values.add(arg);
        }
        List<LocalEvent> events = new ArrayList<>();
        try (Cursor cursor = provider.query(syncAdapter(Events.CONTENT_URI), null,
                Events.CALENDAR_ID + "=?" + (selection != null ? " AND " + selection : ""), values.toArray(new String[0]), null)) {
            // A null cursor ends the loop at once and yields an empty array.
            while (cursor != null && cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                android.database.DatabaseUtils.cursorRowToContentValues(cursor, row);
                events.add(LocalEvent.newInstance(row.getAsLong(Events._ID), row));
            }
        } catch (RemoteException e) {
            // Rows read before the failure are still returned.
            BaseLog.w("query - e: " + e);
        }
        return events.toArray(LocalEvent.newArray(0));
    }

    /**
     * Inserts the event row, then one Attendees and one Reminders row per entry, each linked by
     * the new event id; null arrays add no rows.
     */
    private Long insert(ContentValues values, DorvitroEvent event) {
        try {
            Uri uri = provider.insert(syncAdapter(Events.CONTENT_URI), values);
            long id = ContentUris.parseId(uri);
            if (event.dorvitroAttendees != null) {
                for (DorvitroEvent.DorvitroAttendee attendee : event.dorvitroAttendees) {
                    ContentValues row = new ContentValues();
                    row.put(Attendees.EVENT_ID, id);
                    row.put(Attendees.ATTENDEE_EMAIL, attendee.email);
                    row.put(Attendees.ATTENDEE_NAME, attendee.name);
                    row.put(Attendees.ATTENDEE_TYPE, attendee.type);
                    row.put(Attendees.ATTENDEE_RELATIONSHIP, attendee.relationship);
                    row.put(Attendees.ATTENDEE_STATUS, attendee.status);
                    row.put(Attendees.ATTENDEE_IDENTITY, attendee.identity);
                    row.put(Attendees.ATTENDEE_ID_NAMESPACE, attendee.idNamespace);
                    provider.insert(syncAdapter(Attendees.CONTENT_URI), row);
                }
            }
            if (event.eventAlarms != null) {
                for (DorvitroEvent.EventAlarm alarm : event.eventAlarms) {
                    ContentValues row = new ContentValues();
                    row.put(Reminders.EVENT_ID, id);
                    row.put(Reminders.MINUTES, alarm.minutes);
                    row.put(Reminders.METHOD, alarm.method);
                    provider.insert(syncAdapter(Reminders.CONTENT_URI), row);
                }
            }
            return id;
        } catch (RemoteException e) {
            // A failure after the event row was written still returns null: that row stays,
            // possibly without some attendees or reminders, and insertEvent then writes no
            // exceptions.
            BaseLog.w("insertEvent - e: " + e);
            return null;
        }
    }

    private void update(Long id, ContentValues values) {
        try {
            // The row is addressed by its URI with no selection, so only that row's given columns
            // change; failures are only logged.
            provider.update(syncAdapter(ContentUris.withAppendedId(Events.CONTENT_URI, id)), values, null, null);
        } catch (RemoteException e) {
            BaseLog.w("update - e: " + e);
        }
    }

    /** The provider's columns for an event; a recurring event has a DURATION and no DTEND. */
    private ContentValues toValues(Long calendarId, DorvitroEvent event) {
        // RRULE or RDATE makes the row recurring: then DTEND and the end time zone are null and
        // DURATION is kept, otherwise DURATION is null; e.g. rrule FREQ=WEEKLY with duration PT1H
        // stores DURATION PT1H and no DTEND.
        boolean recurring = event.rrule != null || event.rdate != null;
        ContentValues values = new ContentValues();
        values.put(Events.CALENDAR_ID, calendarId);
        values.put(EvenColumn.COLUMN_UID, event.uid);
        values.put(Events.TITLE, event.title);
        values.put(Events.DESCRIPTION, event.description);
        values.put(Events.EVENT_LOCATION, event.location);
        values.put(Events.DTSTART, event.dtStart);
        values.put(Events.EVENT_TIMEZONE, event.eventTimezone);
        // allDay may be null; null and false both store 0.
        values.put(Events.ALL_DAY, Boolean.TRUE.equals(event.allDay) ? 1 : 0);
        values.put(Events.DTEND, recurring ? null : event.dtEnd);
        values.put(Events.EVENT_END_TIMEZONE, recurring ? null : event.eventEndTimezone);
        values.put(Events.DURATION, recurring ? event.duration : null);
        values.put(Events.RRULE, event.rrule);
        values.put(Events.RDATE, event.rdate);
        values.put(Events.EXRULE, event.exrule);
        values.put(Events.EXDATE, event.exdate);
        values.put(Events.STATUS, event.statuscode);
        values.put(Events.ACCESS_LEVEL, event.accesslevel);
        values.put(Events.AVAILABILITY, event.availability);
        values.put(Events.ORGANIZER, event.organizer != null ? event.organizer : EvenColumn.DORVITRO_ORGANIZER);
        values.put(Events.ORIGINAL_INSTANCE_TIME, event.originalInstanceTime);
        values.put(Events.ORIGINAL_ALL_DAY, event.originalAllDay);
        values.put(EvenColumn.COLUMN_SEQUENCE, event.sequence);
        // Both flags are 1 only for non-empty arrays; null and empty arrays give 0.
        values.put(Events.HAS_ALARM, event.eventAlarms != null && event.eventAlarms.length > 0 ? 1 : 0);
        values.put(Events.HAS_ATTENDEE_DATA, event.dorvitroAttendees != null && event.dorvitroAttendees.length > 0 ? 1 : 0);
        if (event.dorvitroAttendees != null) {
            for (DorvitroEvent.DorvitroAttendee attendee : event.dorvitroAttendees) {
                // Each attendee whose email matches the account email sets the status, so the last
                // match wins; with no match the column is not written at all.
                if (attendee.email != null && attendee.email.equalsIgnoreCase(email)) {
                    values.put(Events.SELF_ATTENDEE_STATUS, attendee.status);
                }
            }
        }
        return values;
    }

    /**
     * Maps a provider entity back to an event; sub-rows are sorted by URI into attendees and
     * reminders, and any other kind is ignored.
     */
    private static DorvitroEvent toDorvitroEvent(Entity entity) {
        ContentValues values = entity.getEntityValues();
        DorvitroEvent event = new DorvitroEvent();
        event.uid = values.getAsString(EvenColumn.COLUMN_UID);
        event.title = values.getAsString(Events.TITLE);
        event.description = values.getAsString(Events.DESCRIPTION);
        event.location = values.getAsString(Events.EVENT_LOCATION);
        event.dtStart = values.getAsLong(Events.DTSTART);
        event.dtEnd = values.getAsLong(Events.DTEND);
        event.duration = values.getAsString(Events.DURATION);
        event.eventTimezone = values.getAsString(Events.EVENT_TIMEZONE);
        event.eventEndTimezone = values.getAsString(Events.EVENT_END_TIMEZONE);
        // ALL_DAY is compared as the text "1", so any other value, null included, means false.
        event.allDay = "1".equals(values.getAsString(Events.ALL_DAY));
        event.rrule = values.getAsString(Events.RRULE);
        event.rdate = values.getAsString(Events.RDATE);
        event.exrule = values.getAsString(Events.EXRULE);
        event.exdate = values.getAsString(Events.EXDATE);
        event.statuscode = values.getAsInteger(Events.STATUS);
        event.accesslevel = values.getAsInteger(Events.ACCESS_LEVEL);
        event.availability = values.getAsInteger(Events.AVAILABILITY);
        String organizer = values.getAsString(Events.ORGANIZER);
        event.organizer = EvenColumn.DORVITRO_ORGANIZER.equals(organizer) ? null : organizer;
        event.originalInstanceTime = values.getAsLong(Events.ORIGINAL_INSTANCE_TIME);
        event.originalAllDay = values.getAsInteger(Events.ORIGINAL_ALL_DAY);
        String sequence = values.getAsString(EvenColumn.COLUMN_SEQUENCE);
        // A stored sequence that is not a number makes Integer.valueOf throw
        // NumberFormatException.
        event.sequence = sequence != null ? Integer.valueOf(sequence) : null;
        List<DorvitroEvent.DorvitroAttendee> attendees = new ArrayList<>();
        List<DorvitroEvent.EventAlarm> alarms = new ArrayList<>();
        for (Entity.NamedContentValues sub : entity.getSubValues()) {
            if (Attendees.CONTENT_URI.equals(sub.uri)) {
                DorvitroEvent.DorvitroAttendee attendee = new DorvitroEvent.DorvitroAttendee();
                attendee.email = sub.values.getAsString(Attendees.ATTENDEE_EMAIL);
                attendee.name = sub.values.getAsString(Attendees.ATTENDEE_NAME);
                attendee.type = sub.values.getAsInteger(Attendees.ATTENDEE_TYPE);
                attendee.relationship = sub.values.getAsInteger(Attendees.ATTENDEE_RELATIONSHIP);
                attendee.status = sub.values.getAsInteger(Attendees.ATTENDEE_STATUS);
                attendee.identity = sub.values.getAsString(Attendees.ATTENDEE_IDENTITY);
                attendee.idNamespace = sub.values.getAsString(Attendees.ATTENDEE_ID_NAMESPACE);
                attendees.add(attendee);
            } else if (Reminders.CONTENT_URI.equals(sub.uri)) {
                DorvitroEvent.EventAlarm alarm = new DorvitroEvent.EventAlarm();
                alarm.minutes = sub.values.getAsInteger(Reminders.MINUTES);
                alarm.method = sub.values.getAsInteger(Reminders.METHOD);
                alarms.add(alarm);
            }
        }
        // Both arrays are always set, empty when there are no sub-rows, never null.
        event.dorvitroAttendees = attendees.toArray(new DorvitroEvent.DorvitroAttendee[0]);
        event.eventAlarms = alarms.toArray(new DorvitroEvent.EventAlarm[0]);
        return event;
    }

    /** A URI of the provider as this account's sync adapter. */
    private Uri syncAdapter(Uri uri) {
        // The CALLER_IS_SYNCADAPTER flag with the account name and type lets the provider accept
        // the sync-only columns this class writes, such as _SYNC_ID.
        return uri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Events.ACCOUNT_NAME, account.name)
                .appendQueryParameter(Events.ACCOUNT_TYPE, account.type)
                .build();
    }

    /** The resource name of a UID, as the server names its events: URL-encoded UID + ".ics". */
    private static String resourceName(String uid) {
        try {
            // URLEncoder writes a space as + and reserved characters as %XX; e.g. "a b@c" gives
            // "a+b%40c.ics".
            return URLEncoder.encode(uid, "utf-8") + ".ics";
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so the checked exception is only rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
