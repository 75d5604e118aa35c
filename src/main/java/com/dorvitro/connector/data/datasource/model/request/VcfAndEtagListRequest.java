package com.dorvitro.connector.data.datasource.model.request;

import N7.c_2;
import N7.j_2;
import N7.n_2;

@j_2(prefix = "A", reference = "DAV:")
@n_2(name = "propfind", strict = false)
public class VcfAndEtagListRequest {
    @c_2(name = "A:prop")
    private Prop prop;

    public VcfAndEtagListRequest(){
        this.prop = new Prop();
    }

    public static class Prop {
        /**
         * getetag is paired with calendarserver.org under prefix C, not with DAV:.
         */
        @c_2(name = "getetag",required = false)
        @j_2(prefix = "C",reference = "http://calendarserver.org/ns/")
        private String etag;

        public Prop() {
            this.etag = "";
        }
    }

}
