/*
 * Room DAO for the CalendarAccountData table: insert an account row, look one up by account name,
 * and delete rows by account name.
 */
package app.calendar.local;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface AccountDataDao {

    @Insert
    void insert(AccountEntity account);

    @Query("SELECT * FROM CalendarAccountData WHERE account_name LIKE :accountName")
    AccountEntity findByAccountName(String accountName);

    @Query("DELETE FROM CalendarAccountData WHERE account_name LIKE :accountName")
    void delete(String accountName);
}
