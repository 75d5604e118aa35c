/*
 * Maps a multistatus reply whose responses each pair an optional href with one propstat holding an
 * optional numeric sync-token and a required status line.
 */
package com.dorvitro.connector.data.datasource.model.response;

import ical.ICalHelper;

import lombok.Getter;
import lombok.ToString;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Element;

import java.util.List;

@Namespace(prefix = "DAV:")
@Root(name = "multistatus", strict = false)
@ToString
public class DorvitroCalendarSyncTokenResponse {

    @ElementList(inline = true, entry = "response")
    @Getter
    public List<Response> responses;

    @ToString
    public static class PropStat {

        @Element(name = "prop", required = false)
        public Prop prop;

        @Element(name = "status")
        public String status;

        public int getStatusCode() {
            return ICalHelper.parseStatusCode(status);
        }
    }

    @ToString
    public static class Prop {

        @Element(name = "sync-token", required = false)
        public Long syncToken;
    }

    @ToString
    public static class Response {
        @Element(name = "href", required = false)
        public String href;

        @Element(name = "propstat")
        public PropStat propStat;

        /**
         * Keeps everything from the last "/" onward, slash included: "/cal/home/a.ics" gives
         * "/a.ics". An href without "/" makes lastIndexOf return -1 and substring throw, and a
         * missing href throws NullPointerException.
         */
        public String getFileName() {
            return href.substring(href.lastIndexOf("/"));
        }
    }

}
