package com.dorvitro.connector.data.datasource.model.response;

import status.StatusCodeParser;

import lombok.Getter;
import lombok.ToString;
import xml.XmlElementList;
import xml.serial.XmlNamed;
import xml.serial.XmlNamespace;
import xml.XmlProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Multistatus root for the calendar home set. Unlike the other calendar responses, each response
 * keeps a list of propstats.
 */
@XmlNamespace(prefix = "DAV:")
@XmlNamed(name = "multistatus", strict = false)
@ToString
public class CalendarHomeSetResponse {
    @XmlElementList(inline = true, entry = "response")
    @Getter
    private List<Response> responses;

    @ToString
    public static class Response {
        @XmlProperty(name = "href")
        public String href;

        /**
         * Inline, one per status group, so found and not-found properties arrive in separate
         * propstats.
         */
        @XmlElementList(inline = true, entry = "propstat")
        @Getter
        public List<PropStat> propStat;
    }

    @ToString
    public static class PropStat {

        @Getter
        @XmlProperty(name = "prop")
        public Prop prop;

        @XmlProperty(name = "status")
        public String status;

        public int getStatusCode() {
            return StatusCodeParser.parse(status);
        }
    }

    @ToString
    public static class Prop {
        @Getter
        @XmlProperty(name = "calendar-home-set", required = false)
        @XmlNamespace(reference = "urn:ietf:params:xml:ns:caldav")
        public HomeSet homeSet;

        @XmlProperty(name = "group-membership", required = false)
        public String groupMembership;
    }

    /**
     * The hrefs sit directly inside calendar-home-set, and the list starts empty rather than null.
     */
    @ToString
    public static class HomeSet {
        @Getter
        @XmlElementList(inline = true, entry = "href")
        @XmlNamespace(reference = "DAV:")
        public List<String> hrefList = new ArrayList<>();
    }
}
