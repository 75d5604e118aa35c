/*
 * An immutable action with one flag set at construction: true for the person's request, false for
 * the background-check step.
 */
package intents;

/**
 * Check the member contacts on the server: after the person turned them on (userAction), or as a step of the background check.
 */
public class ContactsMemberAction implements AccountInfoIntent {
    private final boolean userAction;

    public ContactsMemberAction(boolean userAction) {
        this.userAction = userAction;
    }

    public boolean isUserAction() {
        return userAction;
    }
}
