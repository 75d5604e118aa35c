/*
 * Simple XML model of a broad PROPFIND body used to read calendar properties and discovery
 * properties in one request. It covers resource type, name, color, description, time zone,
 * privileges, supported components, the calendar home set and the current user principal. DAV: is
 * the default namespace and CalDAV is bound to CAL. Each property starts as an empty string, so
 * each is written as an empty request element.
 */
package com.dorvitro.connector.data.datasource.model.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

import lombok.ToString;

@ToString
@NamespaceList({
        @Namespace(reference = "DAV:"),
        @Namespace(prefix = "CAL", reference = "urn:ietf:params:xml:ns:caldav")
})
@Root(name = "propfind", strict = false)
public class ConnectCalDAVRequest {

    @Element(name = "prop")
    private Prop prop;

    public ConnectCalDAVRequest() {
        this.prop = new Prop();
    }

    @ToString
    public static class Prop {
        /**
         * Unprefixed names such as resourcetype and displayname fall in the default DAV:
         * namespace.
         */
        @Element(name = "resourcetype")
        private String resourceType;

        @Element(name = "displayname")
        private String displayName;

        /**
         * calendar-color uses its own namespace under the prefix n0, declared on this field rather
         * than on the root.
         */
        @Element(name = "calendar-color")
        @Namespace(prefix = "n0", reference = "http://apple.com/ns/ical/")
        private String calendarColor;

        @Element(name = "CAL:calendar-description")
        private String calendarDescription;

        /**
         * The CAL: prefix resolves to the CalDAV namespace from the root NamespaceList.
         */
        @Element(name = "CAL:calendar-timezone")
        private String calendarTimezone;

        @Element(name = "current-user-privilege-set")
        private String currentUserPrivilegeSet;

        @Element(name = "CAL:supported-calendar-component-set")
        private String supportedCalendarComponentSet;

        @Element(name = "CAL:calendar-home-set")
        private String calendarHomeSet;

        /**
         * current-user-principal is a DAV: property, so it carries no prefix.
         */
        @Element(name = "current-user-principal")
        private String currentUserPrincipal;

        /**
         * All elements are required, so every field must be non-null; empty strings give empty
         * request elements.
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
