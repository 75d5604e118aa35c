package com.dorvitro.connector.data.datasource.model.response;

import lombok.Getter;
import lombok.ToString;

import xml.XmlElement;
import xml.XmlElementList;
import xml.serial.XmlNamed;

import java.util.List;

/**
 * Sets no root name or namespace, unlike the multistatus models. The token sits at
 * response/propstat/prop/sync-token.
 */
@Getter
@ToString
@XmlNamed(strict = false)
public class SyncTokenResponse {
    @Getter
    @ToString
    public static class Prop {
        /**
         * Optional, so getSyncToken returns null when the element is missing.
         */
        @XmlElement(name = "sync-token", required = false)
        private String syncToken;
    }

    @Getter
    @ToString
    public static class PropStat {
        @XmlElement(name = "prop")
        private Prop prop;
    }

    @Getter
    @ToString
    public static class Response {
        @XmlElement(name = "href")
        private String href;

        @XmlElement(name = "propstat")
        private PropStat propStat;
    }

    @XmlElementList(inline = true, entry = "response")
    private List<Response> response;
}
