/*
 * Implements CalendarDataDao by hand on a RoomDatabase, adding an update path to the insert, query
 * and delete pattern. Insert and update bind the same eight entity fields in the same column
 * order, and update binds uid once more for its WHERE clause. Each write runs in its own
 * transaction, which commits only when the statement returns normally. findByAccount walks every
 * matching row and builds one CalendarEntity per row.
 */
package app.calendar.local;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CalendarDataDaoImpl implements CalendarDataDao {

	private final RoomDatabase database;
	private final EntityInsertionAdapter<CalendarEntity> insertionAdapter;
	private final EntityDeletionOrUpdateAdapter<CalendarEntity> updateAdapter;
	private final SharedSQLiteStatement deleteStatement;

	public CalendarDataDaoImpl(@NonNull final RoomDatabase database) {
		this.database = database;
		// Binds the eight columns in the order of the INSERT column list. url, display and
		// timezone may be null and are then bound as SQL NULL, while the numeric fields are always
		// bound as longs.
		this.insertionAdapter = new EntityInsertionAdapter<CalendarEntity>(database) {
			@Override
			protected void bind(
					@NonNull final SupportSQLiteStatement statement,
					@NonNull final CalendarEntity value) {
				statement.bindLong(1, value.getCalendarId());
				if (value.getUrl() == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, value.getUrl());
				}
				if (value.getDisplayName() == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, value.getDisplayName());
				}
				statement.bindLong(4, value.getColor());
				statement.bindLong(5, value.getMayWrite());
				if (value.getTimezone() == null) {
					statement.bindNull(6);
				} else {
					statement.bindString(6, value.getTimezone());
				}
				statement.bindLong(7, value.getSyncable());
				statement.bindLong(8, value.getAccount());
			}

			@NonNull
			@Override
			protected String createQuery() {
				// nullif turns a uid of 0 into NULL, so a new calendar with id 0 is inserted
				// without that value; any other id is written as given.
				return "INSERT OR ABORT INTO `CalendarData` (`uid`,`url`,`display`,`color`," +
						"`maywrite`,`timezone`,`syncable`,`account`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
			}
		};
		this.updateAdapter = new EntityDeletionOrUpdateAdapter<CalendarEntity>(database) {
			@Override
			protected void bind(
					@NonNull final SupportSQLiteStatement statement,
					@NonNull final CalendarEntity value) {
				statement.bindLong(1, value.getCalendarId());
				if (value.getUrl() == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, value.getUrl());
				}
				if (value.getDisplayName() == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, value.getDisplayName());
				}
				statement.bindLong(4, value.getColor());
				statement.bindLong(5, value.getMayWrite());
				if (value.getTimezone() == null) {
					statement.bindNull(6);
				} else {
					statement.bindString(6, value.getTimezone());
				}
				statement.bindLong(7, value.getSyncable());
				statement.bindLong(8, value.getAccount());
				// Slot 9 feeds WHERE uid = ?, so the row is found by the entity's current id, and
				// slot 1 rewrites uid with that same value.
				statement.bindLong(9, value.getCalendarId());
			}

			@NonNull
			@Override
			protected String createQuery() {
				return "UPDATE OR ABORT `CalendarData` SET `uid` = ?,`url` = ?,`display` = ?,`color` = ?," +
						"`maywrite` = ?,`timezone` = ?,`syncable` = ?,`account` = ? WHERE `uid` = ?";
			}
		};
		// Shared compiled delete keyed on account; it is acquired and released once per
		// deleteByAccount call.
		this.deleteStatement = new SharedSQLiteStatement(database) {
			@NonNull
			@Override
			public String createQuery() {
				return "DELETE FROM calendardata WHERE account LIKE ?";
			}
		};
	}

	@NonNull
	public static List<Class<?>> getRequiredConverters() {
		return Collections.emptyList();
	}

	@Override
	public void insert(final CalendarEntity calendar) {
		database.assertNotSuspendingTransaction();
		database.beginTransaction();

		try {
			insertionAdapter.insert(calendar);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public void update(final CalendarEntity calendar) {
		database.assertNotSuspendingTransaction();
		database.beginTransaction();

		try {
			// handle runs the UPDATE for this one entity; if no row has its uid, nothing changes
			// and no error is raised.
			updateAdapter.handle(calendar);
			// Skipped when handle throws, so endTransaction rolls the update back.
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public List<CalendarEntity> findByAccount(final long accountId) {
		final String sql = "SELECT * FROM CalendarData WHERE account LIKE ?";

		final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
		query.bindLong(1, accountId);

		database.assertNotSuspendingTransaction();
		final Cursor cursor = DBUtil.query(database, query, false, null);

		try {
			// Column indexes are looked up once by name before the loop, so the table's column
			// order does not matter, and a missing column throws before any row is read.
			final int id = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
			final int url = CursorUtil.getColumnIndexOrThrow(cursor, "url");
			final int display = CursorUtil.getColumnIndexOrThrow(cursor, "display");
			final int color = CursorUtil.getColumnIndexOrThrow(cursor, "color");
			final int mayWrite = CursorUtil.getColumnIndexOrThrow(cursor, "maywrite");
			final int timezone = CursorUtil.getColumnIndexOrThrow(cursor, "timezone");
			final int syncable = CursorUtil.getColumnIndexOrThrow(cursor, "syncable");
			final int account = CursorUtil.getColumnIndexOrThrow(cursor, "account");

			// Sized from the row count. With no matching rows the loop never runs, and an empty
			// list, not null, is returned.
			final List<CalendarEntity> result = new ArrayList<>(cursor.getCount());

			while (cursor.moveToNext()) {
				final int idValue = cursor.getInt(id);
				// Text columns are checked with isNull so that a stored NULL stays null instead of
				// going through getString.
				final String urlValue = cursor.isNull(url) ? null : cursor.getString(url);
				final String displayValue = cursor.isNull(display) ? null : cursor.getString(display);
				final int colorValue = cursor.getInt(color);
				final int mayWriteValue = cursor.getInt(mayWrite);
				final String timezoneValue = cursor.isNull(timezone) ? null : cursor.getString(timezone);
				final int syncableValue = cursor.getInt(syncable);
				final int accountValue = cursor.getInt(account);

				final CalendarEntity item = new CalendarEntity(
						idValue,
						urlValue,
						displayValue,
						colorValue,
						mayWriteValue,
						timezoneValue,
						syncableValue,
						accountValue          );
				result.add(item);
			}
			return result;
		} finally {
			cursor.close();
			// The query returns to Room's pool only after the cursor is closed, and this runs in
			// finally so it also happens when mapping throws.
			query.release();
		}
	}

	@Override
	public void deleteByAccount(final int accountId) {
		database.assertNotSuspendingTransaction();

		final SupportSQLiteStatement stmt = deleteStatement.acquire();
		// The int account id is bound as a long. Binding happens before the transaction begins,
		// and the statement is released in the outer finally even if the delete fails.
		stmt.bindLong(1, accountId);

		try {
			database.beginTransaction();
			try {
				stmt.executeUpdateDelete();
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		} finally {
			deleteStatement.release(stmt);
		}
	}
}
