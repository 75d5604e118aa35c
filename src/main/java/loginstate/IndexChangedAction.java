/*
 * Action carrying the position of the newly chosen item; no range is checked.
 */
package loginstate;

/**
 * Another item (by position) was chosen.
 */
public class IndexChangedAction implements Action {
    private final int index;

    public IndexChangedAction(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
