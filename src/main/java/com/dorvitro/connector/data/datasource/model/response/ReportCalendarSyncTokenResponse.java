/*
 * Maps a multistatus sync report onto a list of responses plus the collection's sync-token. Nearly
 * every element is optional, so entries may have an href with a propstat holding content type and
 * ETag, or only a status of their own. That status is read through Response.getStatusCode, and a
 * propstat status through PropStat.getStatusCode.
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
public class ReportCalendarSyncTokenResponse {
    /**
     * Not required, so a report with no response elements leaves this field null rather than an
     * empty list.
     */
    @Getter
    @ElementList(inline = true, required = false, entry = "response")
    public List<Response> responses;

    @Element(name = "sync-token", required = false)
    public String syncToken;

    @ToString
    public static class Response {
        @Element(name = "href", required = false)
        public String href;

        @Element(name = "propstat", required = false)
        public PropStat propStat;

        /**
         * A status placed directly under response, as opposed to the one inside propstat; either
         * one may be absent.
         */
        @Element(name = "status", required = false)
        public String status;

        // Last path segment of href, including its leading "/".
        public String getFileName() {
            String href = this.href;
            // Needs a non-null href containing "/"; "/cal/a1.ics" gives "/a1.ics".
            return href.substring(href.lastIndexOf("/"));
        }

        public int getStatusCode() {
            return ICalHelper.parseStatusCode(status);
        }
    }

    @ToString
    public static class PropStat {
        @Element(name = "prop", required = false)
        public Prop prop;

        /**
         * This is the one required element in the file, so a propstat without a status fails to
         * parse.
         */
        @Element(name = "status")
        public String status;

        public int getStatusCode() {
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
