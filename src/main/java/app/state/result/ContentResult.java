/*
 * UiResult carrying CalendarData items, a page number, a refreshing flag and a set of tag strings.
 * The list and the set are stored by reference without copying, so later changes by the caller
 * show through the getters.
 */
package app.state.result;

import app.calendar.mapper.CalendarData;

import java.util.List;
import java.util.Set;

public class ContentResult implements UiResult {
    private final List<CalendarData> items;
    private final int page;
    private final boolean refreshing;
    private final Set<String> tags;

    public ContentResult(List<CalendarData> items, int page, boolean refreshing, Set<String> tags) {
        this.items = items;
        this.page = page;
        this.refreshing = refreshing;
        this.tags = tags;
    }

    public List<CalendarData> getItems() {
        return items;
    }

    public int getPage() {
        return page;
    }

    public Set<String> getTags() {
        return tags;
    }

    public boolean isRefreshing() {
        return refreshing;
    }
}
