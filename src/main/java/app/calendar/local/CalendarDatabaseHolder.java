/*
 * Lazily builds one Room CalendarDatabase stored in the file named calendar-database and returns
 * that same instance on later calls.
 */
package app.calendar.local;

import android.content.Context;

import androidx.room.Room;

import com.dorvitro.connector.data.datasource.local.calendar.database.CalendarDatabase;

public class CalendarDatabaseHolder {
    private static CalendarDatabase INSTANCE;

    public static CalendarDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            // Registering the 1-to-2 migration lets an existing version-1 file be upgraded in
            // place when it is opened.
            INSTANCE = Room.databaseBuilder(context,
                            CalendarDatabase.class,
                            "calendar-database")
                    .addMigrations(CalendarMigrations.createMigration1To2()) //마이그레이션 추가코드
                    .build();
        }
        return INSTANCE;
    }
}
