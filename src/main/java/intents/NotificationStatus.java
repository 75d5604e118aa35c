/*
 * An immutable action holding the member-contacts switch's new state, fixed at construction.
 */
package intents;

/**
 * The member-contacts switch turned on or off by the person.
 */
public class NotificationStatus implements AccountInfoIntent {
    private final boolean checked;

    public NotificationStatus(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
