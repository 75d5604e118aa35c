/*
 * Simple XML model of a PROPFIND body that asks for the properties describing each calendar
 * collection: resource type, privileges, display name, description, color and supported
 * components. Each property starts as an empty string, so every one of them is written as an empty
 * request element.
 */
package com.dorvitro.connector.data.datasource.model.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(reference = "DAV:"),
        @Namespace(prefix = "CAL", reference = "urn:ietf:params:xml:ns:caldav")
})
@Root(name = "propfind", strict = false)
public class CalendarGroupRequest {

    @Element(name = "prop")
    private Prop prop;

    public CalendarGroupRequest() {
        this.prop = new Prop();
    }

    public static class Prop {
        /**
         * resourcetype, current-user-privilege-set and displayname have no prefix and so fall in
         * the default DAV: namespace.
         */
        @Element(name = "resourcetype")
        private String resourceType;

        @Element(name = "current-user-privilege-set")
        private String currentUserPrivilegeSet;

        @Element(name = "displayname")
        private String displayName;

        /**
         * The CAL: prefix resolves to the CalDAV namespace declared on the root class.
         */
        @Element(name = "CAL:calendar-description")
        private String calendarDescription;

        /**
         * calendar-color belongs to a separate namespace, bound here to the prefix n0 rather than
         * declared on the root.
         */
        @Element(name = "calendar-color")
        @Namespace(prefix = "n0", reference = "http://apple.com/ns/ical/")
        private String calendarColor;

        @Element(name = "CAL:supported-calendar-component-set")
        private String supportedCalendarComponentSet;

        /**
         * Every element is required, so none of these fields may be null when serialized.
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
