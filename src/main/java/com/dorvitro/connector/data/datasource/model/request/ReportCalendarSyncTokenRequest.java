package com.dorvitro.connector.data.datasource.model.request;

import N7.c_2;
import N7.j_2;
import N7.k_2;
import N7.n_2;
import N7.p_2;

import lombok.RequiredArgsConstructor;
import lombok.ToString;

/**
 * A sync-collection report asking for the etag and content type of members changed since the given
 * token.
 */
@ToString
@k_2(
        @j_2(prefix = "A", reference = "DAV:")
)
@n_2(name = "A:sync-collection", strict = false)
public class ReportCalendarSyncTokenRequest {
    @c_2(name = "A:sync-token")
    private SyncToken syncToken;

    @c_2(name = "A:sync-level")
    private SyncLevel syncLevel;

    @c_2(name = "A:prop")
    private Prop prop;

    /**
     * The token is held as a long, so only numeric tokens fit this request.
     */
    public ReportCalendarSyncTokenRequest(long token) {
        this.syncToken = new SyncToken(token);
        this.syncLevel = new SyncLevel();
        this.prop = new Prop();
    }

    @ToString
    public static class SyncToken {
        @p_2
        long value;

        public SyncToken(long value) {
            this.value = value;
        }
    }

    @ToString
    @RequiredArgsConstructor
    public static class SyncLevel {
        /**
         * Sync level "1" limits the report to the collection's direct members, as WebDAV sync
         * defines.
         */
        @p_2
        String level = "1";
    }

    @ToString
    public static class Prop {
        @c_2(name = "A:getetag", required = false)
        private String getETag;

        @c_2(name = "A:getcontenttype", required = false)
        private String getContentType;

        public Prop() {
            this.getETag = "";
            this.getContentType = "";
        }
    }

}
