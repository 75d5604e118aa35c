/*
 * Immutable value holder for one calendar's settings, filled only through the constructor and read
 * through getters; DorvitroCalendarMapper builds it from a DorvitroCalendar and turns it back into
 * one.
 */
package app.calendar.mapper;

public class CalendarData {
    /**
     * Boxed, so a calendar may carry no color at all; getColor returns it unchanged, possibly
     * null.
     */
    private Integer color;
    private String displayName;
    private long id;
    private boolean isSync;
    private boolean readOnly;
    private String timeZone;
    private String url;

    public CalendarData(long id, String url, Integer color, String displayName, boolean readOnly, String timeZone, boolean isSync) {
        this.id = id;
        this.url = url;
        this.color = color;
        this.displayName = displayName;
        this.readOnly = readOnly;
        this.timeZone = timeZone;
        this.isSync = isSync;
    }

    public Integer getColor() {
        return this.color;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public long getId() {
        return this.id;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isReadOnly() {
        return this.readOnly;
    }

    public boolean isSync() {
        return this.isSync;
    }
}
