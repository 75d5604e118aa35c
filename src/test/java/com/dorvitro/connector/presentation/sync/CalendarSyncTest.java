/*
 * Drives the app's calendar sync end to end through SyncManagerDriver.sync and asserts on what it
 * leaves behind. setUp registers CalendarProviderStandIn under the calendar authority, adds the
 * account with the user data the sync reads, and saves work and team as synced, so each test
 * begins before any sync has run. Tests that change things first sync once, then edit provider
 * rows, switch CalDavServer's scenario or change the calendar choice, and sync again. Every
 * provider check goes through rows(), which the title, id and URI helpers build on. Expected times
 * come from seoul() and day() as epoch milliseconds.
 */
package com.dorvitro.connector.presentation.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import calendar.CalendarDatabaseStore;
import com.dorvitro.connector.R;
import com.dorvitro.connector.domain.entity.DorvitroCalendar;
import harness.CalendarProviderStandIn;
import harness.ConnectorRunner;
import harness.SyncManagerDriver;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import stubserver.CalDavServer;
import stubserver.StubServer;

/**
 * The calendar sync as Android's sync manager runs it (the manifest's sync adapter service bound, startSync for an
 * account that the login made, calendars chosen in account info) against the CalDAV and app-token stand-ins; results
 * read from the calendar provider and from what the CalDAV stand-in holds.
 */
@RunWith(ConnectorRunner.class)
public class CalendarSyncTest {
    /**
     * Key under which CalDavServer keeps this account's calendars, read back with events(); setUp
     * also stores it as account_email.
     */
    private static final String LOGIN = "alice@acme.example";
    /**
     * CalDavServer keeps its in-memory events per host string, so events() sees what the sync
     * wrote only when this is the host the sync's requests carried.
     */
    private static final String HOST = "caldav.real.groupware.example";
    /**
     * The account's calendar home as the server writes it in hrefs, with the login's @ encoded as
     * %40; a calendar's provider NAME is this path plus its id and a slash.
     */
    private static final String HOME = "/caldav/calendars/alice%40acme.example/";
    /**
     * Zone of the expected times: seoul() turns a wall time here into epoch milliseconds.
     */
    private static final ZoneId SEOUL = ZoneId.of("Asia/Seoul");

    private Application app;
    private AccountManager accountManager;
    private Account account;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Lets both the sync and rows() reach CalendarProviderStandIn through the content resolver
        // under CalendarContract.AUTHORITY.
        Robolectric.setupContentProvider(CalendarProviderStandIn.class, CalendarContract.AUTHORITY);
        accountManager = AccountManager.get(app);
        // The account name, not LOGIN, is what rows() and chooseCalendars scope by; its type is
        // the app's own account type string.
        account = new Account("Alice Acme", app.getString(R.string.account_type));
        accountManager.addAccountExplicitly(account, null, null);
        // The user data the sync reads for this account; sync_calendars is the switch the last
        // test turns to false to drop every calendar.
        String[][] userData = {{"DOMAIN", "acme.groupware.example"}, {"TENANT_ID", "t-acme"}, {"TENANT_CODE", "acme"},
                {"MEMBER_ID", "m-alice"}, {"SESSION_KEY", "SESSION"}, {"SESSION_VALUE", "s-alice"},
                {"LOGIN_TYPE", "CLOUD"}, {"account_email", LOGIN}, {"access_token", "at-alice"},
                {"refresh_token", "rt-alice"}, {"sync_calendars", "true"}};
        for (String[] entry : userData) {
            accountManager.setUserData(account, entry[0], entry[1]);
        }
        // holidays is saved too but unsynced, so neither its calendar nor its events may appear.
        chooseCalendars("work", "team");
    }

    @Test
    public void firstSyncWritesTheChosenCalendarsAndTheirEvents() throws Exception {
        SyncResult result = SyncManagerDriver.sync(account, CalendarContract.AUTHORITY);

        assertFalse(result.hasError());
        // Calendar rows come back ordered by NAME (see rows()), so team precedes work. Display
        // names and colors are the server's, not the lowercase ids and 0 that chooseCalendars
        // saved. The color literals have their top bit set, so they concatenate as negative
        // decimals, which is how the stored int reads back.
        assertEquals("[" + HOME + "team/ Team " + 0xFF43A047 + " " + Calendars.CAL_ACCESS_READ + " Asia/Seoul, "
                        + HOME + "work/ Work " + 0xFF1E88E5 + " " + Calendars.CAL_ACCESS_OWNER + " Asia/Seoul]",
                rows(Calendars.CONTENT_URI, null, Calendars.NAME, Calendars.CALENDAR_DISPLAY_NAME, Calendars.CALENDAR_COLOR,
                        Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CALENDAR_TIME_ZONE).toString());
        // titles() sorts, so this order is alphabetical, not the server's.
        assertEquals("[Lunch with Erin, Quarter planning, Standup, Standup (moved), Team offsite, Town hall]",
                titles());

        assertEquals("[" + seoul(2026, 12, 16, 10, 0) + " " + seoul(2026, 12, 16, 11, 30) + " Asia/Seoul 0 Room 4 2 "
                        + Attendees.ATTENDEE_STATUS_ACCEPTED + " planning-1%40acme.example.ics]",
                event("Quarter planning", Events.DTSTART, Events.DTEND, Events.EVENT_TIMEZONE, Events.ALL_DAY, Events.EVENT_LOCATION,
                        "sync_data3", Events.SELF_ATTENDEE_STATUS, Events._SYNC_ID).toString());
        String planning = event("Quarter planning", Events._ID).get(0);
        // Attendee rows come in the provider's own order, since rows() sorts only calendars. By
        // CalendarContract's constants, type 1 is required and 2 optional, and relationship 2 is
        // organizer and 1 attendee: Alice organises and Carol is optional.
        assertEquals("[alice@acme.example 1 2, bob@acme.example 1 1, carol@acme.example 2 1]",
                rows(Attendees.CONTENT_URI, Attendees.EVENT_ID + "=" + planning, Attendees.ATTENDEE_EMAIL,
                        Attendees.ATTENDEE_TYPE, Attendees.ATTENDEE_RELATIONSHIP).toString());
        // A single 15-minute alert, the same reminder that later goes up as TRIGGER:-PT15M.
        assertEquals("[15 " + Reminders.METHOD_ALERT + "]",
                rows(Reminders.CONTENT_URI, Reminders.EVENT_ID + "=" + planning, Reminders.MINUTES, Reminders.METHOD).toString());
        // All-day events are stored at UTC midnights with the UTC zone, and the end is the
        // exclusive day after the last one, so the offsite covers the 18th and 19th.
        assertEquals("[" + day(2026, 12, 18) + " " + day(2026, 12, 20) + " UTC 1 " + Events.AVAILABILITY_FREE + " " + Events.ACCESS_PRIVATE + "]",
                event("Team offsite", Events.DTSTART, Events.DTEND, Events.EVENT_TIMEZONE, Events.ALL_DAY,
                        Events.AVAILABILITY, Events.ACCESS_LEVEL).toString());
        // the weekly event keeps its rule, a DURATION and the excluded day; the moved instance is its exception row
        assertEquals("[" + seoul(2026, 12, 7, 9, 30) + " null PT900S FREQ=WEEKLY;COUNT=10;BYDAY=MO 20261221T003000Z]",
                event("Standup", Events.DTSTART, Events.DTEND, Events.DURATION, Events.RRULE, Events.EXDATE).toString());
        // The moved instance starts at 11:00 on the 14th and replaces the 09:30 slot named by
        // ORIGINAL_INSTANCE_TIME. 09:30 in Seoul (UTC+9) is 00:30 UTC, the same form the weekly
        // event's excluded 21st takes. The row points at the weekly event's resource through
        // ORIGINAL_SYNC_ID and has no _SYNC_ID of its own.
        assertEquals("[" + seoul(2026, 12, 14, 11, 0) + " " + seoul(2026, 12, 14, 9, 30) + " standup-1%40acme.example.ics null]",
                event("Standup (moved)", Events.DTSTART, Events.ORIGINAL_INSTANCE_TIME, Events.ORIGINAL_SYNC_ID, Events._SYNC_ID).toString());
    }

    @Test
    public void calendarsWhoseSyncTokensAreUrisAreSyncedToo() throws Exception {
        // From here on CalDavServer answers every sync token as a URI ending in the number, and
        // the titles must still match the first test's.
        StubServer.useScenario("caldav", "uri-sync-tokens");
        assertFalse(SyncManagerDriver.sync(account, CalendarContract.AUTHORITY).hasError());
        assertEquals("[Lunch with Erin, Quarter planning, Standup, Standup (moved), Team offsite, Town hall]", titles());
    }

    @Test
    public void localEditsDeletesAndNewEventsReachTheServer() throws Exception {
        // The first sync gives the rows that the edits below start from.
        SyncManagerDriver.sync(account, CalendarContract.AUTHORITY);
        ContentValues title = new ContentValues();
        title.put(Events.TITLE, "Quarter planning (moved to Room 5)");
        // Edits go through the plain Events URI, without sync-adapter parameters; the DIRTY or
        // DELETED check after the second sync expects them all cleared once uploaded.
        app.getContentResolver().update(eventUri("Quarter planning"), title, null, null);
        title.put(Events.TITLE, "Standup (at the desk)");
        app.getContentResolver().update(eventUri("Standup (moved)"), title, null, null);
        // Lunch with Erin must vanish from the server, which the null check below asserts.
        app.getContentResolver().delete(eventUri("Lunch with Erin"), null, null);
        ContentValues created = new ContentValues();
        // calendarId() gives the work calendar's row id; the new event has no resource name yet,
        // so the test later finds it on the server by its SUMMARY.
        created.put(Events.CALENDAR_ID, calendarId("work"));
        created.put(Events.TITLE, "Dentist");
        created.put(Events.DTSTART, seoul(2026, 12, 23, 8, 0));
        created.put(Events.DTEND, seoul(2026, 12, 23, 9, 0));
        created.put(Events.EVENT_TIMEZONE, "Asia/Seoul");
        app.getContentResolver().insert(Events.CONTENT_URI, created);

        SyncResult result = SyncManagerDriver.sync(account, CalendarContract.AUTHORITY);

        assertFalse(result.hasError());
        // Keys here are raw resource names, not the encoded form held in _SYNC_ID.
        Map<String, String> server = CalDavServer.events(HOST, LOGIN, "work");
        assertNull(server.get("lunch-1@acme.example.ics"));
        // Removing CRLF plus a space undoes iCalendar line folding, so long lines such as the
        // ATTENDEE one can be matched whole.
        String planning = server.get("planning-1@acme.example.ics").replace("\r\n ", "");
        assertTrue(planning, planning.contains("SUMMARY:Quarter planning (moved to Room 5)\r\n"));
        // The start goes up as Seoul wall time with a TZID, not converted to UTC.
        assertTrue(planning, planning.contains("DTSTART;TZID=Asia/Seoul:20261216T100000\r\n"));
        assertTrue(planning, planning.contains("ATTENDEE;CN=Bob Baker;ROLE=REQ-PARTICIPANT;PARTSTAT=ACCEPTED:mailto:bob@acme.example\r\n"));
        assertTrue(planning, planning.contains("TRIGGER:-PT15M\r\n"));
        String standup = server.get("standup-1@acme.example.ics").replace("\r\n ", "");
        // the edited instance goes up inside its weekly event, which keeps its excluded day
        assertTrue(standup, standup.matches("(?s).*RECURRENCE-ID:20261214T003000Z\r\n.*SUMMARY:Standup \\(at the desk\\)\r\n.*"));
        assertTrue(standup, standup.contains("EXDATE:20261221T003000Z\r\n"));
        List<String> dentist = new ArrayList<>();
        server.forEach((name, ics) -> {
            if (ics.contains("SUMMARY:Dentist\r\n")) dentist.add(name);
        });
        // Exactly one: the new event must be created once, not once per sync; the message lists
        // any names found.
        assertEquals(dentist.toString(), 1, dentist.size());
        assertTrue(server.get(dentist.get(0)), server.get(dentist.get(0)).contains("DTSTART;TZID=Asia/Seoul:20261223T080000\r\n"));

        // the phone now holds the server's copies: nothing left to send, nothing deleted twice
        assertEquals("[]", rows(Events.CONTENT_URI, Events.DIRTY + "=1 OR " + Events.DELETED + "=1", Events.TITLE).toString());
        // The provider now matches the server: edited titles, Lunch with Erin gone, Dentist added,
        // the weekly Standup unchanged.
        assertEquals("[Dentist, Quarter planning (moved to Room 5), Standup, Standup (at the desk), Team offsite, Town hall]",
                titles());
    }

    @Test
    public void aCancelledInstanceGoesUpAsAnExcludedDateOfItsEvent() throws Exception {
        SyncManagerDriver.sync(account, CalendarContract.AUTHORITY);
        ContentValues cancelled = new ContentValues();
        // The exception row is cancelled rather than deleted; that is the case this test covers.
        cancelled.put(Events.STATUS, Events.STATUS_CANCELED);
        app.getContentResolver().update(eventUri("Standup (moved)"), cancelled, null, null);

        SyncManagerDriver.sync(account, CalendarContract.AUTHORITY);

        String standup = CalDavServer.events(HOST, LOGIN, "work").get("standup-1@acme.example.ics");
        // The existing excluded day keeps its UTC form. The cancelled 09:30 instance is added as
        // Seoul wall time with a TZID, the same instant as 20261214T003000Z.
        assertTrue(standup, standup.contains("EXDATE:20261221T003000Z\r\nEXDATE;TZID=Asia/Seoul:20261214T093000\r\n"));
        assertFalse(standup, standup.contains("RECURRENCE-ID"));
        // Locally both excluded instants are kept in UTC, comma-joined in one EXDATE value, and
        // the exception row is gone.
        assertEquals("[20261221T003000Z,20261214T003000Z]", event("Standup", Events.EXDATE).toString());
        assertEquals("[]", event("Standup (moved)", Events._ID).toString());
    }

    @Test
    public void serverChangesArriveOnTheNextSyncWithoutReloadingTheRest() throws Exception {
        SyncManagerDriver.sync(account, CalendarContract.AUTHORITY);
        // The row id taken before the scenario switch lets the last check show that this event was
        // not deleted and reinserted.
        String planning = event("Quarter planning", Events._ID).get(0);
        // Switching applies the scenario's changes at new, later change times, so they fall after
        // the sync token the first sync stored.
        StubServer.useScenario("caldav", "changed");

        SyncResult result = SyncManagerDriver.sync(account, CalendarContract.AUTHORITY);

        assertFalse(result.hasError());
        assertEquals("[Daily standup, Design review, Quarter planning, Standup (moved), Team offsite, Town hall]",
                titles());
        assertEquals("[" + planning + "]", event("Quarter planning", Events._ID).toString());
    }

    @Test
    public void calendarsSwitchedOffLeaveThePhone() throws Exception {
        SyncManagerDriver.sync(account, CalendarContract.AUTHORITY);

        // Only team stays chosen: work's calendar row and its events must leave the provider,
        // leaving team's single event.
        chooseCalendars("team");
        SyncManagerDriver.sync(account, CalendarContract.AUTHORITY);
        assertEquals("[Team]", rows(Calendars.CONTENT_URI, null, Calendars.CALENDAR_DISPLAY_NAME).toString());
        assertEquals("[Town hall]",
                titles());

        // Turning calendar sync off for the account must remove the remaining calendar as well.
        accountManager.setUserData(account, "sync_calendars", "false");
        SyncManagerDriver.sync(account, CalendarContract.AUTHORITY);
        assertEquals("[]", rows(Calendars.CONTENT_URI, null, Calendars.CALENDAR_DISPLAY_NAME).toString());
    }

    /** Saves in the calendar database, as account info does, which of the server's calendars are synced. */
    private void chooseCalendars(String... synced) throws Exception {
        // All three server calendars are saved each time, and isSync decides which are synced; url
        // is the same path the provider's NAME column holds.
        List<DorvitroCalendar> calendars = new ArrayList<>();
        for (String id : new String[]{"work", "team", "holidays"}) {
            DorvitroCalendar calendar = new DorvitroCalendar();
            calendar.url = HOME + id + "/";
            calendar.displayName = id;
            calendar.color = 0;
            calendar.isSync = List.of(synced).contains(id);
            calendars.add(calendar);
        }
        // The save runs on its own thread and join waits for it, so the choice is stored before
        // the caller syncs.
        Thread save = new Thread(() -> new CalendarDatabaseStore(app).saveCalendars(calendars.toArray(new DorvitroCalendar[0]), account.name, true));
        save.start();
        save.join();
    }

    /** The titles of the account's events, sorted. */
    private String titles() {
        // A TreeSet sorts the titles and collapses duplicates, so two events with one title count
        // once.
        return new TreeSet<>(rows(Events.CONTENT_URI, null, Events.TITLE)).toString();
    }

    private long calendarId(String id) {
        // Throws IndexOutOfBoundsException when the calendar has no row, since get(0) on an empty
        // list does.
        return Long.parseLong(rows(Calendars.CONTENT_URI, Calendars.NAME + "='" + HOME + id + "/'", Calendars._ID).get(0));
    }

    private Uri eventUri(String title) {
        // Picks the first event with that title; an unknown title throws from get(0).
        return ContentUris.withAppendedId(Events.CONTENT_URI, Long.parseLong(event(title, Events._ID).get(0)));
    }

    private List<String> event(String title, String... columns) {
        // The title is quoted into the selection as is.
        return rows(Events.CONTENT_URI, Events.TITLE + "='" + title + "'", columns);
    }

    /** The given columns, joined by " ", of each row of {@code uri} (the account's calendars, or events) that matches. */
    private List<String> rows(Uri uri, String selection, String... columns) {
        // The ACCOUNT_NAME and ACCOUNT_TYPE parameters scope the query to this account.
        Uri accountUri = uri.buildUpon().appendQueryParameter(Calendars.ACCOUNT_NAME, account.name)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, account.type).build();
        List<String> rows = new ArrayList<>();
        // Only calendar queries get an order (by NAME); other rows come in whatever order the
        // provider returns them.
        try (Cursor c = app.getContentResolver().query(accountUri, columns, selection, null,
                uri.equals(Calendars.CONTENT_URI) ? Calendars.NAME : null)) {
            while (c.moveToNext()) {
                List<String> values = new ArrayList<>();
                // Columns are read by position in the projection; a null value joins as the text
                // null, as in the Standup checks.
                for (int i = 0; i < columns.length; i++) values.add(c.getString(i));
                rows.add(String.join(" ", values));
            }
        }
        return rows;
    }

    private static long seoul(int year, int month, int day, int hour, int minute) {
        // For example, seoul(2026, 12, 16, 10, 0) is 01:00 UTC that day, as Seoul is UTC+9 with no
        // daylight saving.
        return LocalDateTime.of(year, month, day, hour, minute).atZone(SEOUL).toInstant().toEpochMilli();
    }

    private static long day(int year, int month, int day) {
        // Midnight UTC of the day, the form the provider keeps all-day times in.
        return LocalDate.of(year, month, day).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }
}
