package com.dorvitro.connector.data.datasource.model.request;

import N7.c_2;
import N7.j_2;
import N7.k_2;
import N7.n_2;

@k_2({
        @j_2(reference = "DAV:"),
        @j_2(prefix = "CAL", reference = "urn:ietf:params:xml:ns:caldav")
})
@n_2(name = "propfind", strict = false)
public class CalendarHomeSetRequest {

    @c_2(name = "prop")
    private Prop prop;

    public CalendarHomeSetRequest() {
        this.prop = new Prop();
    }

    public static class Prop {
        @c_2(name = "CAL:calendar-home-set")
        private String calendarHomeSet;

        /**
         * Both proxy properties use the calendarserver.org namespace, under distinct prefixes n0
         * and n1.
         */
        @c_2(name = "calendar-proxy-read-for")
        @j_2(prefix = "n0", reference = "http://calendarserver.org/ns/")
        private String calendarProcyReadFor;

        @c_2(name = "calendar-proxy-write-for")
        @j_2(prefix = "n1", reference = "http://calendarserver.org/ns/")
        private String calendarProcyWriteFor;

        /**
         * group-membership has no prefix, so it falls in the default DAV: namespace.
         */
        @c_2(name = "group-membership")
        private String groutMembership;

        public Prop() {
            this.calendarHomeSet = "";
            this.calendarProcyReadFor = "";
            this.calendarProcyWriteFor = "";
            this.groutMembership = "";
        }
    }

}
