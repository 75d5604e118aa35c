package com.dorvitro.connector.data.datasource.model.response;

import lombok.Getter;
import lombok.ToString;

import xml.XmlElement;
import xml.XmlElementList;
import xml.serial.XmlNamed;

import java.util.List;

/**
 * Lists each vCard href with its ETag only, without card data. Every response must carry href and
 * propstat.
 */
@Getter
@ToString
@XmlNamed(strict = false)
public class VcfAndEtagListResponse {
    @Getter
    @ToString
    public static class Prop {
        /**
         * No status is mapped at any level of this model.
         */
        @XmlElement(name = "getetag")
        private String etag;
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
