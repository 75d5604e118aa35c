package intents;

/**
 * The server refused the calendars: turn the calendar sync off.
 */
public class SyncOffCalendarAction implements AccountInfoIntent {
}
