/*
 * Carries one immutable flag, set at construction and read back through getValue.
 */
package app.error;

/**
 * Whether the loading indicator shows.
 */
public class BooleanResult implements Result {
    private final boolean value;

    public BooleanResult(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
