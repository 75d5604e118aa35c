/*
 * Maps a multistatus reply in which each response pairs an href with one propstat carrying a
 * getctag string and a status line, which getStatusCode turns into an int through ICalHelper.
 */
package com.dorvitro.connector.data.datasource.model.response;

import ical.ICalHelper;

import lombok.ToString;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Element;

import java.util.List;

@Namespace(prefix = "DAV:")
@Root(name = "multistatus", strict = false)
@ToString
public class CalendarEtagResponse {

    @ElementList(inline = true, entry = "response")
    public List<Response> responses;

    @ToString
    public static class Prop {
        @Element(name = "getctag")
        @Namespace(prefix = "http://calendarserver.org/ns/")
        public String getctag;
    }

    @ToString
    public static class PropStat {
        @Element(name = "prop")
        public Prop prop;

        @Element(name = "status")
        public String status;

        public int getStatusCode() {
            return ICalHelper.parseStatusCode(status);
        }
    }

    @ToString
    public static class Response {
        @Element(name = "href")
        public String href;

        /**
         * A single propstat element is mapped for each response, and it is required by default, so
         * a response without one fails deserialization.
         */
        @Element(name = "propstat")
        public PropStat propStat;
    }
}
