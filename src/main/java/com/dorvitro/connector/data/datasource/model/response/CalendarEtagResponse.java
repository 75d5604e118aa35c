package com.dorvitro.connector.data.datasource.model.response;

import status.StatusCodeParser;

import lombok.ToString;
import xml.XmlElementList;
import xml.serial.XmlNamed;
import xml.serial.XmlNamespace;
import xml.XmlProperty;

import java.util.List;

/**
 * Multistatus root used to read the getctag of each resource. Each response carries a single
 * propstat.
 */
@XmlNamespace(prefix = "DAV:")
@XmlNamed(name = "multistatus", strict = false)
@ToString
public class CalendarEtagResponse {

    @XmlElementList(inline = true, entry = "response")
    public List<Response> responses;

    @ToString
    public static class Prop {
        @XmlProperty(name = "getctag")
        @XmlNamespace(prefix = "http://calendarserver.org/ns/")
        public String getctag;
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
