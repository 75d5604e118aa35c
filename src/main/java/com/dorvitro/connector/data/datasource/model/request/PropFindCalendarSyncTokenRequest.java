package com.dorvitro.connector.data.datasource.model.request;

import N7.c_2;
import N7.j_2;
import N7.n_2;

import lombok.ToString;

@ToString
@j_2(prefix = "A", reference = "DAV:")
@n_2(name = "propfind", strict = false)
public class PropFindCalendarSyncTokenRequest {
    @c_2(name = "A:prop")
    private Prop prop;

    public PropFindCalendarSyncTokenRequest() {
        this.prop = new Prop();
    }

    @ToString
    public static class Prop {
        /**
         * This getetag is paired with calendarserver.org under prefix C, while sync-token stays in
         * DAV: under A.
         */
        @c_2(name = "getetag", required = false)
        @j_2(prefix = "C", reference = "http://calendarserver.org/ns/")
        private String getETag;

        @c_2(name = "A:sync-token", required = false)
        private String syncToken;

        public Prop() {
            this.getETag = "";
            this.syncToken = "";
        }
    }
}
