/*
 * Maps a multistatus reply to a principal lookup onto nested objects: response, propstat, prop,
 * and then the current-user-principal href and resource type. Most fields are required, so a reply
 * missing any of them fails to parse instead of producing nulls. Callers read the principal path
 * through getResponses, then getPropStat, getProp, getCurrentUserPrincipal and getHref.
 */
package com.dorvitro.connector.data.datasource.model.response;

import ical.ICalHelper;

import lombok.Getter;
import lombok.ToString;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import java.util.List;

@Namespace(prefix = "DAV:")
@Root(strict = false, name = "multistatus")
@Getter
@ToString
public class PrincipalPathResponse {
    /**
     * Collection and principal are optional, so a resource type with either, both or neither
     * marker parses.
     */
    @Getter
    @ToString
    public static class ResourceType {
        @Element(name = "collection", required = false)
        private String collection;

        @Element(name = "principal", required = false)
        private String principal;
    }

    @Getter
    @ToString
    public static class Principal {
        @Element(name = "href")
        private String href;
    }

    @ToString
    public static class Prop {
        @Getter
        @Element(name = "current-user-principal")
        private Principal currentUserPrincipal;

        /**
         * Required like currentUserPrincipal, but it has no getter, so outside this class it shows
         * only through toString.
         */
        @Element(name = "resourcetype")
        private ResourceType resourceType;
    }

    @ToString
    public static class PropStat {
        @Getter
        @Element(name = "prop")
        private Prop prop;

        @Element(name = "status")
        private String status;

        public int getStatusCode() {
            return ICalHelper.parseStatusCode(status);
        }
    }

    @ToString
    public static class Response{
        @Element(name = "href")
        private String href;

        @Getter
        @Element(name = "propstat")
        private PropStat propStat;
    }

    @ElementList(entry="response", inline = true)
    private List<Response> responses;
    
}
