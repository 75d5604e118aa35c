/*
 * Maps a multistatus reply that lists each resource's href and ETag and nothing else. Every
 * element is required, so any entry missing an href, propstat, prop or getetag fails the whole
 * parse.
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
public class VcfAndEtagListResponse {
    @Getter
    @ToString
    public static class Prop {
        @Element(name = "getetag")
        private String etag;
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
     * Required and inline, so at least one response must appear directly under the root element.
     */
    @ElementList(inline = true, entry = "response")
    private List<Response> response;
}
