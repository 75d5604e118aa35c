package com.dorvitro.connector.data.datasource.model.request;

import N7.c_2;
import N7.j_2;
import N7.k_2;
import N7.n_2;

import lombok.ToString;

/**
 * A single propfind covering collection details, the calendar home set and the current principal.
 * Unprefixed names are in DAV:.
 */
@ToString
@k_2({
        @j_2(reference = "DAV:"),
        @j_2(prefix = "CAL", reference = "urn:ietf:params:xml:ns:caldav")
})
@n_2(name = "propfind", strict = false)
public class ConnectCalDAVRequest {

    @c_2(name = "prop")
    private Prop prop;

    public ConnectCalDAVRequest() {
        this.prop = new Prop();
    }

    @ToString
    public static class Prop {
        @c_2(name = "resourcetype")
        private String resourceType;

        @c_2(name = "displayname")
        private String displayName;

        /**
         * calendar-color is paired with the Apple iCal namespace under prefix n0.
         */
        @c_2(name = "calendar-color")
        @j_2(prefix = "n0", reference = "http://apple.com/ns/ical/")
        private String calendarColor;

        @c_2(name = "CAL:calendar-description")
        private String calendarDescription;

        @c_2(name = "CAL:calendar-timezone")
        private String calendarTimezone;

        @c_2(name = "current-user-privilege-set")
        private String currentUserPrivilegeSet;

        @c_2(name = "CAL:supported-calendar-component-set")
        private String supportedCalendarComponentSet;

        @c_2(name = "CAL:calendar-home-set")
        private String calendarHomeSet;

        @c_2(name = "current-user-principal")
        private String currentUserPrincipal;

        /**
         * Every property starts empty, so toString shows all nine as empty strings.
         */
        public Prop() {
            this.resourceType = "";
            this.displayName = "";
            this.calendarColor = "";
            this.calendarDescription = "";
            this.calendarTimezone = "";
            this.currentUserPrivilegeSet = "";
            this.supportedCalendarComponentSet = "";
            this.calendarHomeSet = "";
            this.currentUserPrincipal = "";
        }
    }

}
