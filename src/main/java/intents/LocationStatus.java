/*
 * An immutable action holding the personal-contacts switch's new state, fixed at construction.
 */
package intents;

/**
 * The personal-contacts switch turned on or off by the person.
 */
public class LocationStatus implements AccountInfoIntent {
    private final boolean checked;

    public LocationStatus(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
