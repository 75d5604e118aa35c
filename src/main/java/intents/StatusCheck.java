/*
 * An immutable action holding the calendar switch's new state, fixed at construction.
 */
package intents;

/**
 * The calendar switch turned on or off by the person.
 */
public class StatusCheck implements AccountInfoIntent {
    private final boolean checked;

    public StatusCheck(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
