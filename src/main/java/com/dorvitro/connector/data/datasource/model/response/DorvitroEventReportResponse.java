/*
 * Maps a WebDAV multistatus XML reply onto objects through Simple XML annotations. Each response
 * holds an href and one propstat, which carries a status line and an optional content type and
 * ETag. Because the root is non-strict, elements without a matching field are skipped rather than
 * rejected.
 */
package com.dorvitro.connector.data.datasource.model.response;

import ical.ICalHelper;

import lombok.Getter;
import lombok.ToString;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import java.util.List;

@Root(name = "multistatus", strict = false)
@Namespace(prefix = "DAV:")
@ToString
public class DorvitroEventReportResponse {
    @Getter
    @ElementList(inline = true, entry = "response")
    public List<Response> responses;

    @ToString
    public static class Response {
        @Element(name = "href", required = false)
        public String href;

        /**
         * Unlike href, propstat is required, so a response element without one makes
         * deserialization fail.
         */
        @Element(name = "propstat")
        public PropStat propStat;

        // Last path segment of href, including its leading "/".
        public String getFileName() {
            // Needs a non-null href that contains "/"; for "/cal/work/a1.ics" lastIndexOf gives 9
            // and the result is "/a1.ics".
            String href = this.href;
            return href.substring(href.lastIndexOf("/"));
        }
    }

    @ToString
    public static class PropStat {
        @Element(name = "prop", required = false)
        public Prop prop;

        @Element(name = "status")
        public String status;

        public int getStatusCode() {
            // Hands the raw status text to ICalHelper each time it is called; no parsed value is
            // stored.
            return ICalHelper.parseStatusCode(status);
        }
    }

    @ToString
    public static class Prop {
        @Element(name = "getcontenttype", required = false)
        public String getContentType;

        @Element(name = "getetag", required = false)
        public String getETag;
    }
}
