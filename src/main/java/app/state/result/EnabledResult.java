/*
 * UiResult holding a single enabled flag, fixed at construction.
 */
package app.state.result;

public class EnabledResult implements UiResult {
    private final boolean enabled;

    public EnabledResult(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
