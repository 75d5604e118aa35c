package com.dorvitro.connector.data.datasource.model.request;

import N7.c_2;
import N7.j_2;
import N7.k_2;
import N7.n_2;

/**
 * Unprefixed names fall in the default DAV: namespace, and CAL: names fall in the CalDAV
 * namespace.
 */
@k_2({
        @j_2(reference = "DAV:"),
        @j_2(prefix = "CAL", reference = "urn:ietf:params:xml:ns:caldav")
})
@n_2(name = "propfind", strict = false)
public class CalendarAddressSetRequest {

    @c_2(name = "prop")
    private Prop prop;

    public CalendarAddressSetRequest() {
        this.prop = new Prop();
    }

    public static class Prop {
        @c_2(name = "CAL:calendar-user-address-set")
        private String calendarUserAddressSet;

        public Prop() {
            this.calendarUserAddressSet = "";
        }
    }

}
