/*
 * Simple XML model of a WebDAV sync-collection REPORT body. It carries a numeric sync token, a
 * fixed sync level and requests for ETag and content type, all in the DAV: namespace under prefix
 * A. The constructor builds all three parts, so one token argument fully defines the request.
 */
package com.dorvitro.connector.data.datasource.model.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

import lombok.RequiredArgsConstructor;
import lombok.ToString;

@ToString
@NamespaceList(
        @Namespace(prefix = "A", reference = "DAV:")
)
@Root(name = "A:sync-collection", strict = false)
public class ReportCalendarSyncTokenRequest {
    /**
     * SyncToken and SyncLevel are element objects, not strings, so that their values are written
     * as element text through the Text annotation.
     */
    @Element(name = "A:sync-token")
    private SyncToken syncToken;

    @Element(name = "A:sync-level")
    private SyncLevel syncLevel;

    @Element(name = "A:prop")
    private Prop prop;

    /**
     * For example, a token of 42 is written as the text 42 inside A:sync-token.
     */
    public ReportCalendarSyncTokenRequest(long token) {
        this.syncToken = new SyncToken(token);
        this.syncLevel = new SyncLevel();
        this.prop = new Prop();
    }

    @ToString
    public static class SyncToken {
        /**
         * Text writes the long as the element body rather than as a child element or attribute.
         */
        @Text
        long value;

        public SyncToken(long value) {
            this.value = value;
        }
    }

    /**
     * level is not final, so RequiredArgsConstructor yields a no-argument constructor and the
     * level is always "1".
     */
    @ToString
    @RequiredArgsConstructor
    public static class SyncLevel {
        @Text
        String level = "1";
    }

    @ToString
    public static class Prop {
        /**
         * Both properties start as empty strings, so they are written as empty request elements.
         */
        @Element(name = "A:getetag", required = false)
        private String getETag;

        @Element(name = "A:getcontenttype", required = false)
        private String getContentType;

        public Prop() {
            this.getETag = "";
            this.getContentType = "";
        }
    }

}
