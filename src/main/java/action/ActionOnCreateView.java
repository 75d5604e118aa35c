/*
 * Stateless singleton action reached through INSTANCE; the constructor is private, and every
 * instance of the class counts as equal.
 */
package action;

public final class ActionOnCreateView implements Action {

    public static final ActionOnCreateView INSTANCE = new ActionOnCreateView();

    private ActionOnCreateView() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ActionOnCreateView)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A fixed hash fits here because all instances are equal and carry no fields.
        return -1937078916;
    }

    @Override
    public String toString() {
        return "ActionOnCreateView";
    }
}
