package com.dorvitro.connector.data.datasource.model.response;

import ical.ICalHelper;

import lombok.Getter;
import lombok.ToString;

import xml.XmlElement;
import xml.XmlElementList;
import xml.serial.XmlNamespace;
import xml.serial.XmlNamed;

import java.util.List;

/**
 * Maps a DAV: multistatus sync report: changed entries plus a top-level sync-token.
 */
@XmlNamed(name = "multistatus", strict = false)
@XmlNamespace(prefix = "DAV:")
@ToString
public class ReportCalendarSyncTokenResponse {
    /**
     * Marked optional, so a report with no response elements is still accepted.
     */
    @Getter
    @XmlElementList(inline = true, required = false, entry = "response")
    public List<Response> responses;

    @XmlElement(name = "sync-token", required = false)
    public String syncToken;

    @ToString
    public static class Response {
        @XmlElement(name = "href", required = false)
        public String href;

        /**
         * propstat and status are both optional. Response.getStatusCode reads this response-level
         * status, not the one inside propstat.
         */
        @XmlElement(name = "propstat", required = false)
        public PropStat propStat;

        @XmlElement(name = "status", required = false)
        public String status;

        // Last path segment of href, including its leading "/".
        public String getFileName() {
            String href = this.href;
            // For "/cal/a/e1.ics" this gives "/e1.ics". A null href or an href without "/" throws.
            return href.substring(href.lastIndexOf("/"));
        }

        public int getStatusCode() {
            return ICalHelper.parseStatusCode(status);
        }
    }

    @ToString
    public static class PropStat {
        @XmlElement(name = "prop", required = false)
        public Prop prop;

        @XmlElement(name = "status")
        public String status;

        public int getStatusCode() {
            return ICalHelper.parseStatusCode(status);
        }
    }

    @ToString
    public static class Prop {
        @XmlElement(name = "getcontenttype", required = false)
        public String getContentType;

        @XmlElement(name = "getetag", required = false)
        public String getETag;
    }
}
