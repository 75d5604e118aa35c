/*
 * UiResult holding a single selected flag, fixed at construction.
 */
package app.state.result;

public class SelectionResult implements UiResult {
    private final boolean selected;

    public SelectionResult(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
