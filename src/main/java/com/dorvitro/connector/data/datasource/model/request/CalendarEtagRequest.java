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
public class CalendarEtagRequest {

    @c_2(name = "prop")
    private Prop prop;

    public CalendarEtagRequest() {
        this.prop = new Prop();
    }

    public static class Prop {
        /**
         * getctag is paired with the calendarserver.org namespace under its own prefix, n0, rather
         * than DAV: or CalDAV.
         */
        @c_2(name = "getctag")
        @j_2(prefix = "n0", reference = "http://calendarserver.org/ns/")
        private String calendarColor;

        public Prop() {
            this.calendarColor = "";
        }
    }

}
