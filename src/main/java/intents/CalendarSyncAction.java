/*
 * An immutable action with one flag set at construction: true for the person's request, false for
 * the background-check step.
 */
package intents;

/**
 * Read the calendar list of the account: after the person turned the calendars on (userAction), or as the last step of the background check.
 */
public class CalendarSyncAction implements AccountInfoIntent {
    private final boolean userAction;

    public CalendarSyncAction(boolean userAction) {
        this.userAction = userAction;
    }

    public boolean isUserAction() {
        return userAction;
    }
}
