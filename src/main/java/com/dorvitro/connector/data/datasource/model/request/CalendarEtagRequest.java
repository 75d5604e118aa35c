/*
 * Simple XML model of a PROPFIND body that requests one property, getctag, in the
 * calendarserver.org namespace under the prefix n0. The root also declares the default DAV:
 * namespace and the CalDAV prefix CAL.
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
public class CalendarEtagRequest {

    @Element(name = "prop")
    private Prop prop;

    public CalendarEtagRequest() {
        this.prop = new Prop();
    }

    public static class Prop {
        /**
         * Although the field is named calendarColor, only the element name and namespace reach the
         * XML, so this serializes as n0:getctag.
         */
        @Element(name = "getctag")
        @Namespace(prefix = "n0", reference = "http://calendarserver.org/ns/")
        private String calendarColor;

        public Prop() {
            this.calendarColor = "";
        }
    }

}
