package com.dorvitro.connector.data.datasource.model.response;

import ical.ICalHelper;

import lombok.Getter;
import lombok.ToString;

import xml.XmlElement;
import xml.XmlElementList;
import xml.serial.XmlNamed;

import java.util.List;

/**
 * Address-book entries with vCard data and ETag. The response list itself is optional.
 */
@Getter
@ToString
@XmlNamed(strict = false)
public class VCardResponse {
    @Getter
    @ToString
    public static class Prop {
        @XmlElement(name = "getetag")
        private String etag;

        @XmlElement(name = "address-data")
        private String addressData;
    }

    @Getter
    @ToString
    public static class PropStat {
        @XmlElement(name = "prop")
        private Prop prop;

        @XmlElement(name = "status", required = false)
        public String status;

        public int getStatusCode() { return ICalHelper.parseStatusCode(status); }
    }
    
    @Getter
    @ToString
    public static class Response {
        /**
         * Status appears at two levels, here for the whole response and in PropStat for its
         * properties. Each getStatusCode reads only its own level.
         */
        @XmlElement(name = "propstat", required = false)
        private PropStat propStat;

        @XmlElement(name = "href", required = false)
        private String href;

        @XmlElement(name = "status", required = false)
        private String status;

        /**
         * href is optional, so extractCardId may be passed null.
         */
        public String getCardId() {
            return ICalHelper.extractCardId(href);
        }

        public int getStatusCode() { return ICalHelper.parseStatusCode(status); }
    }

    @XmlElementList(inline = true, required = false, entry = "response")
    private List<Response> response;
}
