/*
 * UiResult holding a single visible flag, fixed at construction.
 */
package app.state.result;

public class VisibilityResult implements UiResult {
    private final boolean visible;

    public VisibilityResult(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
