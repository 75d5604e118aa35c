/*
 * Converts iCalendar date values between text and ical4j objects for the calendar sync.
 * toZonedString renders a date or date-time as wall-clock text in a zone. parseProperty rebuilds a
 * date-list property from its serialized line, choosing DATE, UTC or zoned parsing from the
 * value's shape. parseTimeZone extracts the VTIMEZONE from a calendar-timezone text. The methods
 * share no state.
 */
package app.calendar.ical;

import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import net.fortuna.ical4j.data.CalendarBuilder;
import net.fortuna.ical4j.model.Calendar;
import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.Date;
import net.fortuna.ical4j.model.DateList;
import net.fortuna.ical4j.model.DateTime;
import net.fortuna.ical4j.model.TimeZone;
import net.fortuna.ical4j.model.component.VTimeZone;
import net.fortuna.ical4j.model.parameter.Value;
import net.fortuna.ical4j.model.property.DateListProperty;

/**
 * iCalendar date helpers of the CalDAV sync: dates rendered in a zone, date-list properties
 * parsed from their text, and the time zone of a calendar-timezone property.
 */
public final class CalendarDateUtils {

    private CalendarDateUtils() {
    }

    /**
     * The instant of {@code value} (an iCalendar date or date-time, e.g. "20240108T000000Z") as
     * "yyyyMMdd'T'HHmmss" wall-clock time in {@code timeZone} (UTC when null). A date
     * ({@code isDate}) keeps its day: "20240108" gives "20240108T000000".
     */
    public static String toZonedString(boolean isDate, String value, TimeZone timeZone) throws ParseException {
        if (isDate) {
            // ical4j's Date prints as yyyyMMdd, so the appended suffix gives midnight of that day
            // with no zone applied.
            return new Date(value).toString() + "T000000";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US);
        // The zone only changes the output. For example, "20240108T000000Z" gives
        // "20240108T000000" with a null zone and "20240108T010000" in a zone one hour ahead of
        // UTC.
        format.setTimeZone(timeZone != null ? timeZone : java.util.TimeZone.getTimeZone("UTC"));
        return format.format(new DateTime(value));
    }

    /**
     * Parses a date-list property (EXDATE, RDATE) from its text "NAME[;params]:value[,value]":
     * a value ending in 'Z' is UTC, another date-time is wall-clock time in {@code timeZone}
     * (floating when null), a value without time is a DATE.
     */
    public static <T extends DateListProperty> T parseProperty(String text, TimeZone timeZone, Class<T> type) throws ParseException {
        // Everything after the first colon is the value list; with no colon, indexOf gives -1, so
        // the whole text is taken.
        String value = text.substring(text.indexOf(':') + 1).trim();
        // Both tests look at the whole list string: one 'T' anywhere makes every value a
        // DATE-TIME, and only the last value's 'Z' decides UTC. For example,
        // "EXDATE;TZID=X:20240108T090000" gives zoned date-times, "EXDATE:20240108T090000Z" UTC
        // ones and "RDATE;VALUE=DATE:20240108" dates.
        boolean date = value.indexOf('T') < 0;
        boolean utc = value.endsWith("Z");
        DateList dates = new DateList(value, date ? Value.DATE : Value.DATE_TIME, date || utc ? null : timeZone);
        if (utc) {
            dates.setUtc(true);
        }
        try {
            T property = type.getConstructor(DateList.class).newInstance(dates);
            // Only floating date-times with a known zone are bound to it; dates and UTC values
            // stay zone-free.
            if (!date && !utc && timeZone != null) {
                property.setTimeZone(timeZone);
            }
            return property;
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            // Reflection needs a public constructor taking a DateList; any failure to find or run
            // it surfaces as IllegalArgumentException, with the cause kept.
            throw new IllegalArgumentException(type.getName() + " takes no date list", e);
        }
    }

    /**
     * The first VTIMEZONE of {@code text} (a calendar-timezone property: a VCALENDAR holding one),
     * or an empty VTIMEZONE (no TZID) when there is none or the text does not parse.
     */
    public static VTimeZone parseTimeZone(String text) {
        if (text != null) {
            try {
                Calendar calendar = new CalendarBuilder().build(new StringReader(text));
                VTimeZone timeZone = (VTimeZone) calendar.getComponent(Component.VTIMEZONE);
                if (timeZone != null) {
                    return timeZone;
                }
            } catch (Exception e) {
                // not iCalendar: no time zone
            }
        }
        // This method never returns null: null text, unparseable text, a calendar without a
        // VTIMEZONE or a failing cast all end here.
        return new VTimeZone();
    }
}
