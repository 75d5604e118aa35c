/*
 * Maps a multistatus vCard reply into responses whose prop carries an ETag and the address data.
 * Getters come from Lombok. Status codes and the card id are computed on each call by ICalHelper
 * from the stored status and href strings.
 */
package com.dorvitro.connector.data.datasource.model.response;

import ical.ICalHelper;

import lombok.Getter;
import lombok.ToString;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Getter
@ToString
@Root(strict = false)
public class VCardResponse {
    @Getter
    @ToString
    public static class Prop {
        /**
         * Both prop elements are required, so a propstat whose prop lacks either the ETag or the
         * address data fails to parse.
         */
        @Element(name = "getetag")
        private String etag;

        @Element(name = "address-data")
        private String addressData;
    }

    @Getter
    @ToString
    public static class PropStat {
        @Element(name = "prop")
        private Prop prop;

        /**
         * Optional, so getStatusCode may pass null to the parser.
         */
        @Element(name = "status", required = false)
        public String status;

        public int getStatusCode() { return ICalHelper.parseStatusCode(status); }
    }
    
    @Getter
    @ToString
    public static class Response {
        @Element(name = "propstat", required = false)
        private PropStat propStat;

        @Element(name = "href", required = false)
        private String href;

        /**
         * This status sits at response level, separate from the one in propstat.
         */
        @Element(name = "status", required = false)
        private String status;

        public String getCardId() {
            // The href is optional, so this may hand a null href to ICalHelper.
            return ICalHelper.extractCardId(href);
        }

        public int getStatusCode() { return ICalHelper.parseStatusCode(status); }
    }

    /**
     * Not required, so the field is null when the reply has no response elements.
     */
    @ElementList(inline = true, required = false, entry = "response")
    private List<Response> response;
}
