/*
 * Writes to and reads from the Android calendar provider on behalf of one account. Every URI gets
 * the account name, the account type and the sync-adapter flag appended, which the provider
 * requires for sync-adapter writes. Calendars are added and updated from DorvitroCalendar objects
 * converted by toContentValues. They are queried back as LocalCalendar objects and deleted by row
 * ID.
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
import android.text.TextUtils;

import com.dorvitro.connector.data.datasource.model.LocalCalendar;
import com.dorvitro.connector.domain.entity.DorvitroCalendar;
import com.pridalio.android.toastappbase.log.BaseLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import resource.AccountUtils;

import util.TextJoiner;

public class CalendarProviderClient {
    private Account account;
    private ContentProviderClient provider;

    public CalendarProviderClient(Account account,
                                  ContentProviderClient provider) {
        this.account = account;
        this.provider = provider;
    }

    private Uri insertCalendar(ContentValues value) throws RemoteException {
        // Runs after toContentValues, so these puts replace any account or list values already in
        // the map.
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, account.name);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, account.type);
        value.put(CalendarContract.Calendars.ALLOWED_AVAILABILITY,
                "0,1,2");
        value.put(CalendarContract.Calendars.ALLOWED_ATTENDEE_TYPES,
                "0,2,1,3");
        // The URI carries the account as query parameters along with the sync-adapter flag; the
        // returned URI identifies the new row.
        return provider.insert(addAccountParams(CalendarContract.Calendars.CONTENT_URI, account), value);
    }

    Uri getCalendarUri(long id) {
        // Builds the row URI for one calendar ID, for example appending /5 to the calendars URI
        // for ID 5, then adds the account parameters.
        return addAccountParams(ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, id));
    }

    public Uri addCalendar(DorvitroCalendar calendar) throws RemoteException {
        // Passing true includes the color, so a new calendar always gets one, falling back to the
        // default when the source has none.
        ContentValues values = toContentValues(calendar, true);

        values.put(CalendarContract.Calendars.ACCOUNT_NAME, account.name);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, account.type);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, account.name);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, calendar.isSync ? 1 : 0);
        return insertCalendar(values);
    }

    public int deleteCalendar(LocalCalendar calendar) throws RemoteException {
        return provider.delete(getCalendarUri(calendar.id), null, null);
    }

    public List<LocalCalendar> queryCalendars(String selection, String[] selectionArgs) {
        EntityIterator iterator;
        try {
            Cursor cursor = provider.query(addAccountParams(CalendarContract.CalendarEntity.CONTENT_URI, account), null,
                    selection, selectionArgs, null);
            // newEntityIterator takes over the cursor; closing the iterator in the finally block
            // releases it even if reading a row throws.
            iterator = CalendarContract.CalendarEntity.newEntityIterator(cursor);
        } catch (RemoteException e) {
            // A failed provider call is logged and yields an empty list, so callers cannot tell a
            // failure apart from having no matching calendars.
            BaseLog.w(e);
            return Collections.emptyList();
        }

        List<LocalCalendar> localCalendars = new ArrayList<>();
        try {
            while (iterator.hasNext()) {
                Entity entity = iterator.next();
                ContentValues value = entity.getEntityValues();
                LocalCalendar localCalendar = new LocalCalendar(value
                        .getAsLong(CalendarContract.Calendars._ID));
                localCalendar.fromValue(value);
                localCalendars.add(localCalendar);
            }
        } finally {
            iterator.close();
        }
        return localCalendars;
    }

    /**
     * Uses this client's account; the overload below takes the account explicitly but builds the
     * same parameters.
     */
    Uri addAccountParams(Uri uri) {
        return uri
                .buildUpon()
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account.name)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, account.type)
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER,
                        "true")
                .build();
    }

    Uri addAccountParams(Uri uri, Account account) {
        return uri
                .buildUpon()
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account.name)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, account.type)
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER,
                        "true")
                .build();
    }

    public void updateCalendar(LocalCalendar localCalendar,
                               DorvitroCalendar calendar, boolean override) throws RemoteException {
        provider.update(
                addAccountParams(getCalendarUri(localCalendar.id)),
                toContentValues(calendar, override), null, null);
    }

    ContentValues toContentValues(DorvitroCalendar calendar,
                                  boolean includeColor) {
        ContentValues values = new ContentValues();
        // The calendar URL is stored as NAME, so it is the key that links a provider row back to
        // its remote calendar.
        values.put(CalendarContract.Calendars.NAME, calendar.url);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                !TextUtils.isEmpty(calendar.displayName) ? calendar.displayName : AccountUtils.getLastPathSegment(calendar.url));

        if (includeColor) {
            values.put(CalendarContract.Calendars.CALENDAR_COLOR,
                    calendar.color != null ? calendar.color : -7617718);
        }
        values.put(CalendarContract.Calendars.SYNC_EVENTS,
                calendar.isSync ? 1 : 0);

        // Read-only calendars get read access only; all others get owner access plus the rights to
        // change the time zone and for the organizer to respond.
        if (calendar.readOnly()) {
            // allow only viewing
            values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                    CalendarContract.Calendars.CAL_ACCESS_READ);
        } else {
            values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                    CalendarContract.Calendars.CAL_ACCESS_OWNER);
            values.put(CalendarContract.Calendars.CAN_MODIFY_TIME_ZONE, 1);
            values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 1);
        }
        // The time zone is written only when it is non-empty, so an update without one keeps the
        // stored zone.
        if (!TextUtils.isEmpty(calendar.timeZone)) {
            values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE,
                    calendar.timeZone);
        }
        values.put(CalendarContract.Calendars.ALLOWED_REMINDERS,
                CalendarContract.Reminders.METHOD_ALERT);

        values.put(CalendarContract.Calendars.ALLOWED_AVAILABILITY,
                TextJoiner.join(new Serializable[]{new int[]{2, 1, 0}, ","}));
        values.put(CalendarContract.Calendars.ALLOWED_ATTENDEE_TYPES,
                TextJoiner.join(new Serializable[]{new int[]{2, 1, 3}, ", "}));

        return values;
    }
}
