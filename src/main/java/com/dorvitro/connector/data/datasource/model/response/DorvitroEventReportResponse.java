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
 * Maps a DAV: multistatus body listing events, each with an optional content type and ETag.
 */
@XmlNamed(name = "multistatus", strict = false)
@XmlNamespace(prefix = "DAV:")
@ToString
public class DorvitroEventReportResponse {
    @Getter
    @XmlElementList(inline = true, entry = "response")
    public List<Response> responses;

    @ToString
    public static class Response {
        @XmlElement(name = "href", required = false)
        public String href;

        /**
         * Unlike href, propstat is not marked optional.
         */
        @XmlElement(name = "propstat")
        public PropStat propStat;

        // Last path segment of href, including its leading "/".
        public String getFileName() {
            String href = this.href;
            // For "/cal/a/e1.ics" this gives "/e1.ics". A null href throws, and so does an href
            // without "/" because lastIndexOf returns -1.
            return href.substring(href.lastIndexOf("/"));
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
