/*
 * An immutable action with two flags fixed at construction, initial and granted; a false granted
 * is the case where every sync is shown off.
 */
package intents;

/**
 * The contacts and calendar permissions as the screen starts: load the account info, with every
 * sync shown off when none is granted.
 */
public class PermissionsChanged implements AccountInfoIntent {
    private final boolean initial;
    private final boolean granted;

    public PermissionsChanged(boolean initial, boolean granted) {
        this.initial = initial;
        this.granted = granted;
    }

    public boolean isInitial() {
        return initial;
    }

    public boolean isGranted() {
        return granted;
    }
}
