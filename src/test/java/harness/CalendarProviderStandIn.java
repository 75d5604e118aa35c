/*
 * Keeps calendar data in an in-memory SQLite database whose tables mirror CalendarContract's
 * columns, and maps each content URI to a table by its first path segment. Queries add conditions
 * for an id in the path and, on calendars, for the account parameters, binding them after the
 * caller's arguments. Inserts and updates of events from the app itself set dirty. Deletes either
 * mark rows or remove them together with their child rows, removing the parent table last.
 */
package harness;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test scaffolding: the phone's calendar provider ({@code com.android.calendar}), which Robolectric does not have,
 * reduced to what a sync adapter uses: calendars (also as calendar_entities; filtered by the account parameters),
 * events, attendees and reminders. A change that does not come from a sync adapter ({@code caller_is_syncadapter})
 * marks the event dirty, and its delete only marks it deleted; a sync adapter's delete removes the rows for good.
 */
public class CalendarProviderStandIn extends ContentProvider {
    /**
     * Created in onCreate and lasts as long as this provider instance; nothing is written to disk.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // numeric columns have INTEGER affinity, as in the real provider, so that "column=?" matches a number
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, account_name, account_type, name, calendar_displayName,"
                + " calendar_color INTEGER, calendar_access_level INTEGER, visible INTEGER, sync_events INTEGER, ownerAccount,"
                + " canModifyTimeZone INTEGER, canOrganizerRespond INTEGER, calendar_timezone, allowedReminders, allowedAvailability,"
                + " allowedAttendeeTypes, deleted INTEGER DEFAULT 0)");
        StringBuilder events = new StringBuilder("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title, description,"
                + " eventLocation, eventStatus INTEGER, selfAttendeeStatus INTEGER, dtstart INTEGER, dtend INTEGER, duration,"
                + " eventTimezone, eventEndTimezone, allDay INTEGER, accessLevel INTEGER, availability INTEGER, hasAlarm INTEGER, rrule,"
                + " rdate, exrule, exdate, original_sync_id, original_id INTEGER, originalInstanceTime INTEGER, originalAllDay INTEGER,"
                + " hasAttendeeData INTEGER, organizer, uid2445, _sync_id, dirty INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0");
        // Appends sync_data1 to sync_data10 as TEXT columns, one per loop step.
        for (int i = 1; i <= 10; i++) events.append(", sync_data").append(i).append(" TEXT");
        db.execSQL(events.append(")").toString());
        db.execSQL("CREATE TABLE attendees (_id INTEGER PRIMARY KEY, event_id INTEGER, attendeeName, attendeeEmail,"
                + " attendeeRelationship INTEGER, attendeeType INTEGER, attendeeStatus INTEGER, attendeeIdentity, attendeeIdNamespace)");
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER, method INTEGER)");
        db.execSQL("CREATE TABLE extendedproperties (_id INTEGER PRIMARY KEY, event_id INTEGER, name, value)");
        return true;
    }

    private static String table(Uri uri) {
        String name = uri.getPathSegments().get(0);
        // calendar_entities reads the calendars table, so a query on
        // calendar_entities?account_name=a runs against calendars with the account filter.
        return name.equals("calendar_entities") ? "calendars" : name;
    }

    private static boolean syncAdapter(Uri uri) {
        return "true".equals(uri.getQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<String> where = new ArrayList<>();
        // Copied into a mutable list because the id and account values are appended after the
        // caller's arguments, keeping them in the same order as the ? placeholders in where.
        List<String> values = new ArrayList<>(args == null ? List.of() : Arrays.asList(args));
        if (selection != null) where.add("(" + selection + ")");
        // A path such as events/7 has two segments and adds _id = ? bound to 7, ANDed with any
        // selection.
        if (uri.getPathSegments().size() > 1) {
            where.add("_id = ?");
            values.add(uri.getLastPathSegment());
        }
        for (String column : new String[]{"account_name", "account_type"}) {
            // The account parameters filter only calendars; on other tables they are ignored.
            if (table(uri).equals("calendars") && uri.getQueryParameter(column) != null) {
                where.add(column + " = ?");
                values.add(uri.getQueryParameter(column));
            }
        }
        return db.query(table(uri), projection, where.isEmpty() ? null : String.join(" AND ", where),
                values.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (table(uri).equals("events") && !syncAdapter(uri)) values.put("dirty", 1);
        // SQLiteDatabase.insert returns -1 when the row cannot be inserted, and that -1 then
        // becomes the id in the returned URI.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // An id in the path replaces the caller's selection and arguments entirely instead of
        // being combined with them.
        if (uri.getPathSegments().size() > 1) {
            selection = "_id = ?";
            args = new String[]{uri.getLastPathSegment()};
        }
        if (table(uri).equals("events") && !syncAdapter(uri)) values.put("dirty", 1);
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        String table = table(uri);
        if (uri.getPathSegments().size() > 1) {
            selection = "_id = ?";
            args = new String[]{uri.getLastPathSegment()};
        }
        // A subquery reused by the child deletes below; it carries the same placeholders, so args
        // binds to it unchanged, and a null selection becomes 1, which matches every row.
        String rows = "SELECT _id FROM " + table + " WHERE " + (selection == null ? "1" : selection);
        // An event delete from the app only flags the row deleted and dirty, and leaves its
        // attendees and reminders in place.
        if (table.equals("events") && !syncAdapter(uri)) {
            ContentValues deleted = new ContentValues();
            deleted.put("deleted", 1);
            deleted.put("dirty", 1);
            return db.update(table, deleted, selection, args);
        }
        if (table.equals("calendars")) {
            // Events of the calendars being deleted go first, found through the subquery on
            // calendars.
            db.delete("events", "calendar_id IN (" + rows + ")", args);
        }
        if (table.equals("events")) {
            for (String child : new String[]{"attendees", "reminders", "extendedproperties"}) {
                db.delete(child, "event_id IN (" + rows + ")", args);
            }
        }
        // Parent rows are removed last, because the subqueries above select from this table and
        // would match nothing once its rows are gone.
        return db.delete(table, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
