/*
 * Constants that map event-level fields onto Android CalendarContract event columns: the iCalendar
 * UID column, and generic sync-data slots that hold the ETag, the sequence, the travel marker and
 * the has-travel marker.
 */
package com.dorvitro.connector.data.datasource.model;

import android.provider.CalendarContract;

public class EvenColumn {
    public static final String DORVITRO_ORGANIZER = "system_organizer@calendar.example";
    /**
     * LocalEvent compares both travel columns with this exact string, so any other stored value,
     * including null, reads as false.
     */
    public static final String KEY_TRAVEL = "TRAVEL";
    public static final String COLUMN_UID = CalendarContract.Events.UID_2445;
    public static final String COLUMN_ETAG = CalendarContract.Events.SYNC_DATA1;
    public static final String COLUMN_SEQUENCE = CalendarContract.Events.SYNC_DATA3;
    public static final String COLUMN_TRAVEL = CalendarContract.Events.SYNC_DATA4;
    public static final String COLUMN_HAS_TRAVEL = CalendarContract.Events.SYNC_DATA5;

    private EvenColumn() {
        // Do not instantiate
    }
}
