/*
 * An immutable action holding the auto-sync switch's new state, fixed at construction.
 */
package intents;

/**
 * The auto-sync switch turned on or off by the person.
 */
public class ItemsLoaded implements AccountInfoIntent {
    private final boolean checked;

    public ItemsLoaded(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
