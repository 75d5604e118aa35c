/*
 * Maps a multistatus reply in which each response pairs an href with one propstat. That propstat's
 * prop carries the caldav calendar-user-address-set, whose DAV: href children become a list of
 * strings. The root is not strict, so unmapped elements are ignored, and the public fields are set
 * directly by the XML reader.
 */
package com.dorvitro.connector.data.datasource.model.response;

import ical.ICalHelper;

import lombok.ToString;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Element;

import java.util.ArrayList;
import java.util.List;

@Namespace(prefix = "DAV:")
@Root(name = "multistatus", strict = false)
@ToString
public class CalendarAddressSetResponse {

    /**
     * One entry for each response child of multistatus, gathered inline without a wrapper.
     */
    @ElementList(inline = true, entry = "response")
    public List<Response> responses;

    @ToString
    public static class AddressSet {
        // calendar-user-address-set
        @ElementList(inline = true, entry = "href")
        @Namespace(reference = "DAV:")
        public List<String> hrefList = new ArrayList<>();
    }

    @ToString
    public static class Prop {
        @Element(name = "calendar-user-address-set")
        @Namespace(reference = "urn:ietf:params:xml:ns:caldav")
        public AddressSet addressset;
    }

    @ToString
    public static class PropStat {
        @Element(name = "prop")
        public Prop prop;

        @Element(name = "status")
        public String status;

        /**
         * Passes the raw status line, such as "HTTP/1.1 200 OK", to ICalHelper.parseStatusCode and
         * returns its int result.
         */
        public int getStatusCode() {
            return ICalHelper.parseStatusCode(status);
        }
    }

    @ToString
    public static class Response {
        @Element(name = "href")
        public String href;

        @Element(name = "propstat")
        public PropStat propStat;
    }
}
