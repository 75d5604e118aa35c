package com.dorvitro.connector.data.datasource.local.calendar.database;

import androidx.room.RoomDatabase;

import app.calendar.local.AccountDataDao;
import app.calendar.local.CalendarDataDao;

/**
 * The app's calendar database ("calendar-database", CalendarDatabaseHolder): the synced accounts
 * and their calendars.
 */
public abstract class CalendarDatabase extends RoomDatabase {
    public abstract AccountDataDao accountDao();

    public abstract CalendarDataDao calendarDao();
}
