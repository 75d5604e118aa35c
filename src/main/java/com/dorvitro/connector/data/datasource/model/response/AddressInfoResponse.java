/*
 * Maps a DAV: reply holding one response element, whose propstat entries each pair a status string
 * with a prop carrying the addressbook-home-set URL. The root is not strict, so unmapped elements
 * are skipped. Simple XML fills the private fields by reflection, and callers walk response, then
 * propStat, then prop through the Lombok getters.
 */
package com.dorvitro.connector.data.datasource.model.response;

import com.dorvitro.connector.data.datasource.model.response.common.UrlElement;

import java.util.List;

import lombok.Getter;
import lombok.ToString;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Element;

@Namespace(reference = "DAV:", prefix = "A")
@Root(strict = false)
@ToString
public class AddressInfoResponse {

    /**
     * Required by default, so a reply without a response element fails to deserialize instead of
     * leaving this null.
     */
    @Element(name = "response")
    @Getter
    private Response response;

    @ToString
    public static class Response {
        @ElementList(inline = true, entry = "propstat")
        @Getter
        private List<PropStat> propStat;
    }

    @ToString
    public static class PropStat {
        @Element(name = "status")
        @Getter
        private String status;

        @Element(name = "prop")
        @Getter
        private Prop prop;
    }

    @ToString
    public static class Prop {
        @Element(name = "addressbook-home-set")
        @Getter
        private UrlElement addressBookHomeSet;
    }
}
