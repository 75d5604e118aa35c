package com.dorvitro.connector.data.datasource.model.request;

import N7.c_2;
import N7.j_2;
import N7.n_2;

import lombok.ToString;

@ToString
@j_2(prefix = "A", reference = "DAV:")
@n_2(name = "propfind", strict = false)
public class PropFindCalendarRequest {
    /**
     * Names carry the explicit A: prefix, which is bound to DAV:.
     */
    @c_2(name = "A:prop")
    private Prop prop;

    public PropFindCalendarRequest() {
        this.prop = new Prop();
    }

    @ToString
    public static class Prop {
        @c_2(name = "A:getcontenttype", required = false)
        private String getContentType;

        @c_2(name = "A:getetag", required = false)
        private String getETag;

        public Prop() {
            this.getContentType = "";
            this.getETag = "";
        }
    }
}
