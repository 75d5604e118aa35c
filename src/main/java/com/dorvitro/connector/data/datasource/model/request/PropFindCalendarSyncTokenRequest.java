/*
 * Simple XML model of a PROPFIND body in the DAV: namespace, prefix A, that requests a resource's
 * ETag and its sync-token.
 */
package com.dorvitro.connector.data.datasource.model.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import lombok.ToString;

@ToString
@Namespace(prefix = "A", reference = "DAV:")
@Root(name = "propfind", strict = false)
public class PropFindCalendarSyncTokenRequest {
    @Element(name = "A:prop")
    private Prop prop;

    public PropFindCalendarSyncTokenRequest() {
        this.prop = new Prop();
    }

    @ToString
    public static class Prop {
        /**
         * This getetag is paired with DAV: under prefix A, the same as sync-token.
         */
        @Element(name = "getetag", required = false)
        @Namespace(prefix = "A", reference = "DAV:")
        private String getETag;

        /**
         * Written with the prefix in the name, unlike getetag above, which uses a field-level
         * Namespace annotation; both resolve to DAV: under A.
         */
        @Element(name = "A:sync-token", required = false)
        private String syncToken;

        /**
         * Both fields start empty, so each property is written as an empty request element.
         */
        public Prop() {
            this.getETag = "";
            this.syncToken = "";
        }
    }
}
