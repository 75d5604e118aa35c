package com.dorvitro.connector.data.datasource.model.request;

import N7.a_2;
import N7.c_2;
import N7.e_2;
import N7.j_2;
import N7.k_2;
import N7.n_2;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.ToString;

@ToString
@k_2({
        @j_2(reference = "DAV:"),
        @j_2(prefix = "CAL", reference = "urn:ietf:params:xml:ns:caldav")
})
@n_2(name = "CAL:calendar-query", strict = false)
public class CalendarReportRequest {

    @c_2(name = "prop")
    private Prop prop;

    // timeRange becomes only the start of the component's time range. No end is set, so the range
    // is open-ended.
    public CalendarReportRequest(String componentName, String timeRange) {
        this.prop = new Prop(componentName, timeRange);
    }

    @ToString
    public static class Prop {
        @c_2(name = "getetag", required = false)
        private String getETag;

        @c_2(name = "CAL:filter", required = false)
        private Filter filter;

        public Prop(String componentName, String timeRange) {
            this.getETag = "";
            this.filter = new Filter(componentName, timeRange);
        }
    }

    @ToString
    public static class Filter {
        @e_2(entry = "CAL:comp-filter", inline = true)
        private List<ComponentFilter> filters = new ArrayList<>();

        /**
         * VCALENDAR is always the first filter, and the named component follows only for a
         * non-empty startDate. For example, ("VEVENT", null) gives one filter, while ("VEVENT",
         * any non-empty start) gives two.
         */
        public Filter(String componentName, String startDate) {
            filters.add(new ComponentFilter("VCALENDAR"));
            if (startDate != null && startDate.length() != 0) {
                filters.add(new ComponentFilter(componentName, startDate));
            }
        }
    }

    @ToString
    public static class ComponentFilter {
        @Getter
        @a_2
        private String name;

        @c_2(name = "CAL:time-range", required = false)
        private TimeRange timeRange;

        public ComponentFilter(String name) {
            this.name = name;
        }

        /**
         * A null or empty startDate leaves timeRange null.
         */
        public ComponentFilter(String name, String startDate) {
            this.name = name;
            if (!(startDate == null || startDate.length() == 0)) {
                this.timeRange = new TimeRange(startDate);
            }
        }
    }

    @Getter
    @ToString
    public static class TimeRange {
        @a_2(required = false)
        private String start;

        public TimeRange(String start) {
            this.start = start;
        }
    }
}
