/*
 * Room DAO for the CalendarData table: insert or update a calendar row, list the calendars of one
 * account, and delete all calendars of an account.
 */
package app.calendar.local;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface CalendarDataDao {
	@Insert
	void insert(CalendarEntity calendar);

	@Update
	void update(CalendarEntity calendar);

	@Query("SELECT * FROM CalendarData WHERE account LIKE :accountId")
	List<CalendarEntity> findByAccount(long accountId);

	@Query("DELETE FROM calendardata WHERE account LIKE :accountId")
	void deleteByAccount(int accountId);

}
