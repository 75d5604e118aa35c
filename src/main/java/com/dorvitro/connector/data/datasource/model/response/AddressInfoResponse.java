package com.dorvitro.connector.data.datasource.model.response;

import com.dorvitro.connector.data.datasource.model.response.common.UrlElement;

import java.util.List;

import lombok.Getter;
import lombok.ToString;
import xml.XmlElementList;
import xml.serial.XmlNamed;
import xml.serial.XmlNamespace;
import xml.XmlProperty;

/**
 * Parses a multistatus with a single response whose propstats may report addressbook-home-set. It
 * is non-strict, so unmapped elements are tolerated.
 */
@XmlNamespace(reference = "DAV:", prefix = "A")
@XmlNamed(strict = false)
@ToString
public class AddressInfoResponse {

    @XmlProperty(name = "response")
    @Getter
    private Response response;

    @ToString
    public static class Response {
        /**
         * Inline list: the propstats sit directly under response, one per status.
         */
        @XmlElementList(inline = true, entry = "propstat")
        @Getter
        private List<PropStat> propStat;
    }

    @ToString
    public static class PropStat {
        @XmlProperty(name = "status")
        @Getter
        private String status;

        @XmlProperty(name = "prop")
        @Getter
        private Prop prop;
    }

    @ToString
    public static class Prop {
        @XmlProperty(name = "addressbook-home-set")
        @Getter
        private UrlElement addressBookHomeSet;
    }
}
