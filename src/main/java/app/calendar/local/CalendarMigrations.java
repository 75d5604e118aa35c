package app.calendar.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 버전 업데이트에 따른 마이그레이션을 위한 클래스
 */

public class CalendarMigrations {

	public static Migration createMigration1To2() {
		// Without this, Room cannot open a version 1 database as version 2. The body is empty
		// because the schema is unchanged.
		return new Migration(1, 2) {
			@Override
			public void migrate(SupportSQLiteDatabase database) {
				// 1 -> 2 버전 사이에는 스키마 변경이 없다.
			}
		};
	}
}
