/*
 * Maps a multistatus reply in which each response has an href and a list of propstat entries. A
 * prop may carry the caldav calendar-home-set, whose DAV: href children fill hrefList, and a
 * group-membership string. Both are optional, so homeSet is null whenever calendar-home-set is
 * absent.
 */
package com.dorvitro.connector.data.datasource.model.response;

import ical.ICalHelper;

import lombok.Getter;
import lombok.ToString;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Element;

import java.util.ArrayList;
import java.util.List;

@Namespace(prefix = "DAV:")
@Root(name = "multistatus", strict = false)
@ToString
public class CalendarHomeSetResponse {
    @ElementList(inline = true, entry = "response")
    @Getter
    private List<Response> responses;

    @ToString
    public static class Response {
        @Element(name = "href")
        public String href;

        /**
         * Unlike the other replies here, propstat is a list, so one response can carry separate
         * propstat blocks, for example one with status 200 and another with 404.
         */
        @ElementList(inline = true, entry = "propstat")
        @Getter
        public List<PropStat> propStat;
    }

    @ToString
    public static class PropStat {

        @Getter
        @Element(name = "prop")
        public Prop prop;

        @Element(name = "status")
        public String status;

        public int getStatusCode() {
            return ICalHelper.parseStatusCode(status);
        }
    }

    @ToString
    public static class Prop {
        @Getter
        @Element(name = "calendar-home-set", required = false)
        @Namespace(reference = "urn:ietf:params:xml:ns:caldav")
        public HomeSet homeSet;

        @Element(name = "group-membership", required = false)
        public String groupMembership;
    }

    @ToString
    public static class HomeSet {
        @Getter
        @ElementList(inline = true, entry = "href")
        @Namespace(reference = "DAV:")
        public List<String> hrefList = new ArrayList<>();
    }
}
