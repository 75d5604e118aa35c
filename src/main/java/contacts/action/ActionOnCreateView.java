/*
 * A stateless singleton ContactsAction. The private constructor leaves INSTANCE as the only
 * object, and equals accepts any ActionOnCreateView.
 */
package contacts.action;

public final class ActionOnCreateView implements ContactsAction {
    public static final ActionOnCreateView INSTANCE = new ActionOnCreateView();

    private ActionOnCreateView() {}

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ActionOnCreateView)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The hash code is a constant because the class has no fields, and all equal instances
        // must share it.
        return -899733388;
    }

    @Override
    public String toString() {
        return "ActionOnCreateView";
    }

}
