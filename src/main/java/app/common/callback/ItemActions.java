/*
 * Contract for an item whose availability, label, expansion and checked state callers can query or
 * change.
 */
package app.common.callback;

public interface ItemActions {
    boolean isAvailable();

    String getLabel();

    boolean setExpanded(boolean isExpanded);

    void dismiss();

    Boolean getChecked();
}
