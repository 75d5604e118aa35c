/*
 * Declares the Room schema at version 2 with two entity tables. Callers reach the data through the
 * two abstract DAO getters, which CalendarDatabase_Impl implements by creating each DAO once.
 */
package com.dorvitro.connector.data.datasource.local.calendar.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.calendar.local.AccountDataDao;
import app.calendar.local.AccountEntity;
import app.calendar.local.CalendarDataDao;
import app.calendar.local.CalendarEntity;

/**
 * The calendar settings database ("calendar-database", see CalendarDatabaseHolder): each account's
 * CalDAV calendars with the user's sync choice. CalendarDatabase_Impl builds it.
 */
@Database(entities = {AccountEntity.class, CalendarEntity.class}, version = 2)
public abstract class CalendarDatabase extends RoomDatabase {

    public abstract AccountDataDao accountDao();

    public abstract CalendarDataDao calendarDao();
}
