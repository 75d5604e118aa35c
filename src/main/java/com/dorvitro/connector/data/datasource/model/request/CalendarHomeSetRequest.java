/*
 * Simple XML model of a PROPFIND body that asks for the CalDAV calendar-home-set together with
 * proxy-read, proxy-write and group-membership properties. All four start empty, so each is
 * written as an empty request element.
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
public class CalendarHomeSetRequest {

    @Element(name = "prop")
    private Prop prop;

    public CalendarHomeSetRequest() {
        this.prop = new Prop();
    }

    public static class Prop {
        @Element(name = "CAL:calendar-home-set")
        private String calendarHomeSet;

        /**
         * The proxy properties use the calendarserver.org namespace and are declared per field,
         * not on the root.
         */
        @Element(name = "calendar-proxy-read-for")
        @Namespace(prefix = "n0", reference = "http://calendarserver.org/ns/")
        private String calendarProcyReadFor;

        /**
         * Both prefixes, n0 and n1, bind to the same calendarserver.org namespace, so both
         * elements resolve to that one namespace.
         */
        @Element(name = "calendar-proxy-write-for")
        @Namespace(prefix = "n1", reference = "http://calendarserver.org/ns/")
        private String calendarProcyWriteFor;

        /**
         * group-membership has no prefix and falls in the default DAV: namespace.
         */
        @Element(name = "group-membership")
        private String groutMembership;

        public Prop() {
            this.calendarHomeSet = "";
            this.calendarProcyReadFor = "";
            this.calendarProcyWriteFor = "";
            this.groutMembership = "";
        }
    }

}
