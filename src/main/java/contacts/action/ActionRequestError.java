/*
 * A stateless singleton ContactsAction. The private constructor leaves INSTANCE as the only
 * object, and equals accepts any ActionRequestError.
 */
package contacts.action;

public final class ActionRequestError implements ContactsAction {
    public static final ActionRequestError INSTANCE = new ActionRequestError();

    private ActionRequestError() {}

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ActionRequestError)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The hash code is a constant because there are no fields, and all equal instances must
        // share it.
        return -35420115;
    }

    @Override
    public String toString() {
        return "ActionRequestError";
    }

}
