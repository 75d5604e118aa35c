/*
 * Simple XML model of a CalDAV calendar-query REPORT body. It requests each resource's ETag and
 * filters by component and an optional start time. The constructor passes componentName and
 * timeRange down through Prop to Filter, which builds the comp-filter list. With "VEVENT" and a
 * non-empty start, the list holds a VCALENDAR filter followed by a VEVENT filter carrying a
 * time-range start. With a null or empty start, the list holds only the VCALENDAR filter.
 */
package com.dorvitro.connector.data.datasource.model.request;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.ToString;

@ToString
@NamespaceList({
        @Namespace(reference = "DAV:"),
        @Namespace(prefix = "CAL", reference = "urn:ietf:params:xml:ns:caldav")
})
@Root(name = "CAL:calendar-query", strict = false)
public class CalendarReportRequest {

    // prop has no prefix and so falls in the default DAV: namespace declared on the root.
    @Element(name = "prop")
    private Prop prop;

    public CalendarReportRequest(String componentName, String timeRange) {
        this.prop = new Prop(componentName, timeRange);
    }

    @ToString
    public static class Prop {
        /**
         * The empty getetag element asks the server to return each matching resource's ETag.
         */
        @Element(name = "getetag", required = false)
        private String getETag;

        @Element(name = "CAL:filter", required = false)
        private Filter filter;

        public Prop(String componentName, String timeRange) {
            this.getETag = "";
            this.filter = new Filter(componentName, timeRange);
        }
    }

    @ToString
    public static class Filter {
        /**
         * inline = true writes each ComponentFilter directly as a CAL:comp-filter child of
         * CAL:filter, with no wrapping list element, so the two filters are siblings.
         */
        @ElementList(entry = "CAL:comp-filter", inline = true)
        private List<ComponentFilter> filters = new ArrayList<>();

        public Filter(String componentName, String startDate) {
            filters.add(new ComponentFilter("VCALENDAR"));
            // componentName is used only when a start is given; otherwise it is dropped and only
            // the VCALENDAR filter remains.
            if (startDate != null && startDate.length() != 0) {
                filters.add(new ComponentFilter(componentName, startDate));
            }
        }
    }

    @ToString
    public static class ComponentFilter {
        @Getter
        @Attribute
        private String name;

        /**
         * Optional, so the one-argument constructor can leave it null and the element is omitted.
         */
        @Element(name = "CAL:time-range", required = false)
        private TimeRange timeRange;

        public ComponentFilter(String name) {
            this.name = name;
        }

        public ComponentFilter(String name, String startDate) {
            this.name = name;
            // The emptiness check is repeated here, so a direct call with a null or empty start
            // yields a filter without a time-range element.
            if (!(startDate == null || startDate.length() == 0)) {
                this.timeRange = new TimeRange(startDate);
            }
        }
    }

    @Getter
    @ToString
    public static class TimeRange {
        /**
         * Only a start attribute is written; no end bound is ever set.
         */
        @Attribute(required = false)
        private String start;

        public TimeRange(String start) {
            this.start = start;
        }
    }
}
