/*
 * Keeps each account's calendar list in a local database through two DAOs, one for account rows
 * and one for calendar rows keyed by account ID. Each operation first resolves the account by
 * name. Saving creates the account when it is absent and replaces that account's calendar rows
 * wholesale, optionally keeping the stored sync flags. Reading converts the rows back into
 * DorvitroCalendar objects.
 */
package calendar;

import app.calendar.local.AccountDataDao;
import app.calendar.local.AccountEntity;
import app.calendar.local.CalendarDataDao;
import app.calendar.local.CalendarDatabaseHolder;
import app.calendar.local.CalendarEntity;

import android.content.Context;

import com.dorvitro.connector.data.datasource.local.calendar.database.CalendarDatabase;
import com.dorvitro.connector.domain.entity.DorvitroCalendar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarDatabaseStore implements CalendarLocalStore {
  private final AccountDataDao calendarDao;
  private final CalendarDataDao entryDao;

  /**
   * Despite their names, calendarDao reads and writes account rows and entryDao reads and writes
   * calendar rows, both taken from the shared database held by CalendarDatabaseHolder.
   */
  public CalendarDatabaseStore(Context context) {
    CalendarDatabase cdb = CalendarDatabaseHolder.getDatabase(context);
    calendarDao = cdb.accountDao();
    entryDao = cdb.calendarDao();
  }

  @Override
  public boolean removeCalendar(String accountName) {
    AccountEntity account = calendarDao.findByAccountName(accountName);
    // delete all calendar entries
    // delete account
    if (account != null) {
      entryDao.deleteByAccount(account.getAccountId());
      calendarDao.delete(accountName);
      return true;
    }
    return false;
  }

  @Override
  public void markCalendarUnsynced(String accountName) {
    AccountEntity ae = calendarDao.findByAccountName(accountName);
    if (ae != null) {
      // Sets syncable to 0 on every stored calendar of the account, with one update per row; an
      // unknown account changes nothing.
      List<CalendarEntity> list = entryDao
          .findByAccount(calendarDao.findByAccountName(accountName).getAccountId());
      for (CalendarEntity item : list) {
        item.withSyncable(0);
        entryDao.update(item);
      }
    }
  }

  @Override
  public DorvitroCalendar[] saveCalendars(DorvitroCalendar[] calendars, String accountName,
      boolean overwrite) {

    AccountEntity account = calendarDao.findByAccountName(accountName);

    if (account == null) {
      AccountEntity a = AccountEntity.create(accountName);
      calendarDao.insert(a);
      // The account is read again after the insert so it carries its ID as stored, which the
      // calendar rows below need.
      account = calendarDao.findByAccountName(accountName);
    }

    Map<String, CalendarEntity> calendarMap = new HashMap<>();
    List<CalendarEntity> ec = entryDao.findByAccount(account.getAccountId());
    if (ec != null) {
      for (CalendarEntity ce : ec) {
        calendarMap.put(ce.getUrl(), ce);
      }
      // Old rows are indexed by URL before all of them are deleted, so calendars missing from the
      // new array disappear, and among duplicate URLs the last row wins.
      entryDao.deleteByAccount(account.getAccountId());
    }

    for (DorvitroCalendar calendar : calendars) {
      CalendarEntity ce = calendarMap.get(calendar.url);
      // overwrite 가 false 이고 ce 가 이미 있는 경우는 사용자 설정값을 적용한다.
      if (ce == null || overwrite) {
        ce = CalendarEntity.create(calendar.url,
            calendar.displayName,
            calendar.color,
            (calendar.maywriteContent) ? 1 : 0,
            calendar.timeZone,
            (calendar.isSync) ? 1 : 0,
            account.getAccountId());
      } else {
        // Keeping the stored row also changes the caller's object to show the stored sync flag, so
        // the returned array reflects it: a stored syncable of 1 gives isSync true, and any other
        // value gives false.
        calendar.isSync = (ce.getSyncable() == 1) ? true : false;
      }
      entryDao.insert(ce);
    }
    return calendars;
  }

  @Override
  public boolean removeCalendarIfFlagged(String accountName, boolean removeFlagged) {
    if (removeFlagged && calendarDao.findByAccountName(accountName) != null) {
      // Only the account row is deleted here, through calendarDao; this method does not touch
      // calendar rows.
      calendarDao.delete(accountName);
      return true;
    }
    return false;
  }

  @Override
  public DorvitroCalendar[] getCalendars(String accountName) {
    AccountEntity a = calendarDao.findByAccountName(accountName);
    if (a == null) {
      return new DorvitroCalendar[0];
    }
    List<CalendarEntity> ce = entryDao.findByAccount(a.getAccountId());
    List<DorvitroCalendar> list = new ArrayList<>();
    for (CalendarEntity c : ce) {
      DorvitroCalendar calendar = new DorvitroCalendar();
      calendar.uId = c.getCalendarId();
      calendar.isSync = (c.getSyncable() == 1) ? true : false;
      calendar.timeZone = c.getTimezone();
      calendar.maywriteContent = (c.getMayWrite() == 1) ? true : false;
      calendar.color = c.getColor();
      calendar.displayName = c.getDisplayName();
      calendar.url = c.getUrl();
      list.add(calendar);
    }
    return list.toArray(new DorvitroCalendar[list.size()]);
  }
}
