/*
 * Reads a reply that reports a sync-token inside response, propstat and prop, and exposes each
 * level through Lombok getters. The token itself is optional, so getSyncToken can return null even
 * when the structure is present.
 */
package com.dorvitro.connector.data.datasource.model.response;

import lombok.Getter;
import lombok.ToString;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Getter
@ToString
@Root(strict = false)
public class SyncTokenResponse {
    @Getter
    @ToString
    public static class Prop {
        @Element(name = "sync-token", required = false)
        private String syncToken;
    }

    @Getter
    @ToString
    public static class PropStat {
        @Element(name = "prop")
        private Prop prop;
    }

    @Getter
    @ToString
    public static class Response {
        @Element(name = "href")
        private String href;

        @Element(name = "propstat")
        private PropStat propStat;
    }

    /**
     * Required by default, so a reply with no response element fails to parse. Reached through
     * getResponse, which is singular despite holding every entry.
     */
    @ElementList(inline = true, entry = "response")
    private List<Response> response;
}
