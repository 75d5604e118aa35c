/*
 * Builds the open helper Room uses for this database. On first creation it makes both tables and
 * records the identity hash, and on each open it keeps the connection and starts invalidation
 * tracking. Each DAO getter creates its implementation on first use, and later calls return that
 * same object. clearAllTables empties both tables in one transaction. The converter map passes on
 * whatever each DAO implementation asks for.
 */
package com.dorvitro.connector.data.datasource.local.calendar.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.calendar.local.AccountDataDao;
import app.calendar.local.AccountDataDaoImpl;
import app.calendar.local.CalendarDataDao;
import app.calendar.local.CalendarDataDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * CalendarDatabase as Room's generated implementation would be, over the hand-written DAO
 * implementations: the tables CalendarAccountData and CalendarData with the columns those DAOs use.
 */
public final class CalendarDatabase_Impl extends CalendarDatabase {
    /**
     * Written into room_master_table on creation and handed to RoomOpenHelper as both identity and
     * legacy hash; if the file holds a different hash, Room refuses to open it.
     */
    private static final String IDENTITY_HASH = "calendar-database-2";

    /**
     * volatile, so a DAO published by one thread is seen fully built by another in the
     * double-checked getters below.
     */
    private volatile AccountDataDao accountDataDao;
    private volatile CalendarDataDao calendarDataDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // This is the schema version the file is created at and upgraded to; keep it equal to the
        // @Database version, 2.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // These column names and types must match what AccountDataDaoImpl and
                // CalendarDataDaoImpl query, because onValidateSchema below checks nothing.
                db.execSQL("CREATE TABLE IF NOT EXISTS `CalendarAccountData` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_name` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `CalendarData` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `display` TEXT, "
                        + "`color` INTEGER NOT NULL, `maywrite` INTEGER NOT NULL, `timezone` TEXT, `syncable` INTEGER NOT NULL, `account` INTEGER NOT NULL)");
                // Room's bookkeeping table has one row, id 42, holding the identity hash that is
                // checked on every later open.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Runs when Room rebuilds the schema, as in a destructive migration;
                // room_master_table is kept, and createAllTables overwrites its row.
                db.execSQL("DROP TABLE IF EXISTS `CalendarAccountData`");
                db.execSQL("DROP TABLE IF EXISTS `CalendarData`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Keeping the open database and starting the tracker here lets observers of the
                // two tables hear about writes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Every schema passes, so a file with other columns opens as it is, and any
                // mismatch shows up only in DAO queries.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks both tables directly, with no shadow tables or views.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "CalendarAccountData", "CalendarData");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread before touching the database.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // Both deletes commit together; if either one throws, endTransaction rolls back
            // because setTransactionSuccessful was never reached.
            beginTransaction();
            db.execSQL("DELETE FROM `CalendarAccountData`");
            db.execSQL("DELETE FROM `CalendarData`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> converters = new HashMap<>();
        // Room checks that every converter listed here was supplied to the builder.
        converters.put(AccountDataDao.class, AccountDataDaoImpl.getRequiredConverters());
        converters.put(CalendarDataDao.class, CalendarDataDaoImpl.getRequiredConverters());
        return converters;
    }

    @NonNull
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migrations exist, so this and getAutoMigrations return empty collections.
        return new HashSet<>();
    }

    @NonNull
    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        return new ArrayList<>();
    }

    @Override
    public AccountDataDao accountDao() {
        // Double-checked locking: the unlocked read skips the lock once the DAO exists, and the
        // second check inside stops two racing threads from creating two DAOs.
        if (accountDataDao == null) {
            synchronized (this) {
                if (accountDataDao == null) {
                    accountDataDao = new AccountDataDaoImpl(this);
                }
            }
        }
        return accountDataDao;
    }

    @Override
    public CalendarDataDao calendarDao() {
        // Same double-checked pattern as accountDao().
        if (calendarDataDao == null) {
            synchronized (this) {
                if (calendarDataDao == null) {
                    calendarDataDao = new CalendarDataDaoImpl(this);
                }
            }
        }
        return calendarDataDao;
    }
}
