package com.dorvitro.connector.data.datasource.model.response;

import ical.ICalHelper;

import lombok.Getter;
import lombok.ToString;

import xml.XmlElement;
import xml.XmlElementList;
import xml.serial.XmlNamespace;
import xml.serial.XmlNamed;

import java.util.List;

/**
 * Maps the DAV: multistatus reply that carries the current user's principal.
 */
@XmlNamespace(prefix = "DAV:")
@XmlNamed(strict = false, name = "multistatus")
@Getter
@ToString
public class PrincipalPathResponse {
    @Getter
    @ToString
    public static class ResourceType {
        @XmlElement(name = "collection", required = false)
        private String collection;

        @XmlElement(name = "principal", required = false)
        private String principal;
    }

    @Getter
    @ToString
    public static class Principal {
        /**
         * Required here, unlike href in most other models of this package.
         */
        @XmlElement(name = "href")
        private String href;
    }

    @ToString
    public static class Prop {
        /**
         * The principal href is reached via getResponses(), then
         * getPropStat().getProp().getCurrentUserPrincipal().getHref().
         */
        @Getter
        @XmlElement(name = "current-user-principal")
        private Principal currentUserPrincipal;

        @XmlElement(name = "resourcetype")
        private ResourceType resourceType;
    }

    @ToString
    public static class PropStat {
        @Getter
        @XmlElement(name = "prop")
        private Prop prop;

        @XmlElement(name = "status")
        private String status;

        public int getStatusCode() {
            return ICalHelper.parseStatusCode(status);
        }
    }

    @ToString
    public static class Response{
        @XmlElement(name = "href")
        private String href;

        @Getter
        @XmlElement(name = "propstat")
        private PropStat propStat;
    }

    @XmlElementList(entry="response", inline = true)
    private List<Response> responses;
    
}
