package com.dorvitro.connector.data.datasource.model.request;

import N7.c_2;
import N7.j_2;
import N7.k_2;
import N7.n_2;

/**
 * Unprefixed names here fall in DAV:, and CAL: names fall in CalDAV.
 */
@k_2({
        @j_2(reference = "DAV:"),
        @j_2(prefix = "CAL", reference = "urn:ietf:params:xml:ns:caldav")
})
@n_2(name = "propfind", strict = false)
public class CalendarGroupRequest {

    @c_2(name = "prop")
    private Prop prop;

    public CalendarGroupRequest() {
        this.prop = new Prop();
    }

    public static class Prop {
        @c_2(name = "resourcetype")
        private String resourceType;

        @c_2(name = "current-user-privilege-set")
        private String currentUserPrivilegeSet;

        @c_2(name = "displayname")
        private String displayName;

        @c_2(name = "CAL:calendar-description")
        private String calendarDescription;

        /**
         * calendar-color is paired with the Apple iCal namespace under prefix n0.
         */
        @c_2(name = "calendar-color")
        @j_2(prefix = "n0", reference = "http://apple.com/ns/ical/")
        private String calendarColor;

        @c_2(name = "CAL:supported-calendar-component-set")
        private String supportedCalendarComponentSet;

        /**
         * Every value starts empty, because the request only names properties.
         */
        public Prop() {
            this.resourceType = "";
            this.currentUserPrivilegeSet = "";
            this.displayName = "";
            this.calendarDescription = "";
            this.calendarColor = "";
            this.supportedCalendarComponentSet = "";
        }
    }

}
