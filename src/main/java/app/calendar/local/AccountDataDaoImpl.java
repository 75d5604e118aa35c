/*
 * Implements AccountDataDao by hand on a RoomDatabase. Inserts go through a reusable insert
 * adapter, lookups through a pooled one-argument query, and deletes through a shared compiled
 * statement. Each write runs in its own transaction, which is marked successful only after the
 * statement returns, so a thrown error rolls it back.
 */
package app.calendar.local;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class AccountDataDaoImpl implements AccountDataDao {

	private final RoomDatabase database;
	private final EntityInsertionAdapter<AccountEntity> insertionAdapter;
	private final SharedSQLiteStatement deleteStatement;

	public AccountDataDaoImpl(@NonNull final RoomDatabase database) {
		this.database = database;
		// Binds uid at slot 1 and account_name at slot 2, sending a null name as SQL NULL.
		this.insertionAdapter = new EntityInsertionAdapter<AccountEntity>(database) {
			@Override
			protected void bind(
					@NonNull final SupportSQLiteStatement statement,
					@NonNull final AccountEntity value
			) {
				statement.bindLong(1, value.getAccountId());
				if (value.getAccountName() == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, value.getAccountName());
				}
			}

			@NonNull
			@Override
			protected String createQuery() {
				// nullif binds a uid of 0 as NULL, so an entity with id 0 is inserted without an
				// explicit uid, while id 7 is written as 7. OR ABORT makes a constraint conflict
				// throw.
				return "INSERT OR ABORT INTO `CalendarAccountData` (`uid`,`account_name`) VALUES (nullif(?, 0),?)";
			}
		};
		this.deleteStatement = new SharedSQLiteStatement(database) {
			@NonNull
			@Override
			public String createQuery() {
				return "DELETE FROM CalendarAccountData WHERE account_name LIKE ?";
			}
		};
	}

	@NonNull
	public static List<Class<?>> getRequiredConverters() {
		return Collections.emptyList();
	}

	@Override
	public void insert(final AccountEntity account) {
		database.assertNotSuspendingTransaction();
		database.beginTransaction();

		try {
			insertionAdapter.insert(account);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public AccountEntity findByAccountName(final String accountName) {
		final String sql = "SELECT * FROM CalendarAccountData WHERE account_name LIKE ?";
		final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);

		statement.bindString(1, accountName);

		database.assertNotSuspendingTransaction();
		// Passing false means the cursor is not copied into memory, so it stays open until the
		// finally block below.
		final Cursor cursor = DBUtil.query(database, statement, false, null);

		try {
			final int id = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
			final int name = CursorUtil.getColumnIndexOrThrow(cursor, "account_name");

			AccountEntity data = null;
			// Only the first matching row is mapped; with no match the method returns null.
			if (cursor.moveToFirst()) {
				final int idValue = cursor.getInt(id);
				final String nameValue = cursor.isNull(name) ? null : cursor.getString(name);

				data = new AccountEntity(idValue, nameValue);
			}
			return data;
		} finally {
			cursor.close();
			statement.release();
		}
	}

	@Override
	public void delete(final String accountName) {
		database.assertNotSuspendingTransaction();

		// The statement is acquired before the transaction and released in the outer finally, so
		// the shared statement is freed even when the delete throws.
		final SupportSQLiteStatement stmt = deleteStatement.acquire();
		stmt.bindString(1, accountName);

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
