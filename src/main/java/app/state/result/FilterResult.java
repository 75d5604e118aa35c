/*
 * UiResult with a set of selected strings plus searchable and expanded flags. The constructor
 * takes searchable before expanded, and the set is kept by reference.
 */
package app.state.result;

import java.util.Set;

public class FilterResult implements UiResult {
    private final Set<String> selected;
    private final boolean searchable;
    private final boolean expanded;

    public FilterResult(Set<String> selected, boolean searchable, boolean expanded) {
        this.selected = selected;
        this.searchable = searchable;
        this.expanded = expanded;
    }

    public Set<String> getSelected() {
        return selected;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isSearchable() {
        return searchable;
    }
}
