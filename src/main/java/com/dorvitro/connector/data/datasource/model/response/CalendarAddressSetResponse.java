package com.dorvitro.connector.data.datasource.model.response;

import status.StatusCodeParser;

import lombok.ToString;
import xml.XmlElementList;
import xml.serial.XmlNamed;
import xml.serial.XmlNamespace;
import xml.XmlProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Multistatus root. Each response maps its href to a single propstat, unlike
 * CalendarHomeSetResponse, which keeps a list.
 */
@XmlNamespace(prefix = "DAV:")
@XmlNamed(name = "multistatus", strict = false)
@ToString
public class CalendarAddressSetResponse {

    @XmlElementList(inline = true, entry = "response")
    public List<Response> responses;

    /**
     * The hrefs are inline, and the list starts empty rather than null.
     */
    @ToString
    public static class AddressSet {
        // calendar-user-address-set
        @XmlElementList(inline = true, entry = "href")
        @XmlNamespace(reference = "DAV:")
        public List<String> hrefList = new ArrayList<>();
    }

    @ToString
    public static class Prop {
        @XmlProperty(name = "calendar-user-address-set")
        @XmlNamespace(reference = "urn:ietf:params:xml:ns:caldav")
        public AddressSet addressset;
    }

    @ToString
    public static class PropStat {
        @XmlProperty(name = "prop")
        public Prop prop;

        @XmlProperty(name = "status")
        public String status;

        /**
         * Status is kept as raw text, and the numeric code is derived on each call.
         */
        public int getStatusCode() {
            return StatusCodeParser.parse(status);
        }
    }

    @ToString
    public static class Response {
        @XmlProperty(name = "href")
        public String href;

        @XmlProperty(name = "propstat")
        public PropStat propStat;
    }
}
