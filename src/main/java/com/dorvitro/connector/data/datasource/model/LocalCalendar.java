/*
 * Mutable holder for one calendar row with a boxed id fixed at construction; fromValue fills the
 * remaining fields from a ContentValues keyed by CalendarContract.Calendars column names.
 */
package com.dorvitro.connector.data.datasource.model;

import android.content.ContentValues;
import android.provider.CalendarContract;

public class LocalCalendar {
    public String name;
    public String displayname;
    public int color;
    public boolean isSynced;
    public boolean isVisible;
    public Long id;

    public LocalCalendar(Long id) {
        this.id = id;
    }

    public void fromValue(ContentValues values) {
        name = values.getAsString(CalendarContract.Calendars.NAME);
        displayname = values.getAsString(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME);
        // Color is read only when its key is present, so a missing color leaves the field at its
        // default of 0.
        if (values.containsKey(CalendarContract.Calendars.CALENDAR_COLOR)) {
            color = values.getAsInteger(CalendarContract.Calendars.CALENDAR_COLOR);
        }

        // getAsInteger returns a boxed Integer and the != 0 test unboxes it, so the values must
        // contain SYNC_EVENTS and VISIBLE or this line throws.
        isSynced = values.getAsInteger(CalendarContract.Calendars.SYNC_EVENTS) != 0;
        isVisible = values.getAsInteger(CalendarContract.Calendars.VISIBLE) != 0;
    }

    public Long getId() {
        return id;
    }

}
