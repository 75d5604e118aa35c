/*
 * Simple XML model of a PROPFIND body in the DAV: namespace, prefix A, that requests each
 * resource's content type and ETag.
 */
package com.dorvitro.connector.data.datasource.model.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import lombok.ToString;

@ToString
@Namespace(prefix = "A", reference = "DAV:")
@Root(name = "propfind", strict = false)
public class PropFindCalendarRequest {
    /**
     * The A: prefix is written into each element name, and it matches the A prefix declared on the
     * root.
     */
    @Element(name = "A:prop")
    private Prop prop;

    public PropFindCalendarRequest() {
        this.prop = new Prop();
    }

    @ToString
    public static class Prop {
        /**
         * Both properties are optional for the serializer, so a null field would simply be omitted
         * instead of causing an error.
         */
        @Element(name = "A:getcontenttype", required = false)
        private String getContentType;

        @Element(name = "A:getetag", required = false)
        private String getETag;

        public Prop() {
            this.getContentType = "";
            this.getETag = "";
        }
    }
}
