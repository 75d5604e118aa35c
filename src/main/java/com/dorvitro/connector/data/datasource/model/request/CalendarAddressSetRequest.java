/*
 * Simple XML model of a PROPFIND body that requests the CalDAV calendar-user-address-set property.
 * DAV: is the default namespace and the CalDAV namespace is bound to the prefix CAL.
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
public class CalendarAddressSetRequest {

    @Element(name = "prop")
    private Prop prop;

    public CalendarAddressSetRequest() {
        this.prop = new Prop();
    }

    public static class Prop {
        /**
         * The CAL: prefix in the element name binds to the CalDAV namespace declared on the root,
         * while prop itself stays in the default DAV: namespace.
         */
        @Element(name = "CAL:calendar-user-address-set")
        private String calendarUserAddressSet;

        public Prop() {
            this.calendarUserAddressSet = "";
        }
    }

}
