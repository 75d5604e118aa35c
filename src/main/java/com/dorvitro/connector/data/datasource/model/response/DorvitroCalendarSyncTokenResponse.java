package com.dorvitro.connector.data.datasource.model.response;

import status.StatusCodeParser;

import lombok.Getter;
import lombok.ToString;
import xml.XmlElementList;
import xml.serial.XmlNamed;
import xml.serial.XmlNamespace;
import xml.XmlProperty;

import java.util.List;

@XmlNamespace(prefix = "DAV:")
@XmlNamed(name = "multistatus", strict = false)
@ToString
public class DorvitroCalendarSyncTokenResponse {

    @XmlElementList(inline = true, entry = "response")
    @Getter
    public List<Response> responses;

    @ToString
    public static class PropStat {

        /**
         * prop is optional, so a propstat that carries only a status leaves it null.
         */
        @XmlProperty(name = "prop", required = false)
        public Prop prop;

        @XmlProperty(name = "status")
        public String status;

        public int getStatusCode() {
            return StatusCodeParser.parse(status);
        }
    }

    @ToString
    public static class Prop {

        @XmlProperty(name = "sync-token", required = false)
        public Long syncToken;
    }

    @ToString
    public static class Response {
        @XmlProperty(name = "href", required = false)
        public String href;

        @XmlProperty(name = "propstat")
        public PropStat propStat;

        /**
         * Returns the tail from the last slash and keeps the slash, so /cal/a.ics gives /a.ics.
         * href must be non-null and contain a slash, or this throws.
         */
        public String getFileName() {
            return href.substring(href.lastIndexOf("/"));
        }
    }

}
