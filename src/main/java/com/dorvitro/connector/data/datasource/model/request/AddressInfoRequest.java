package com.dorvitro.connector.data.datasource.model.request;

import N7.c_2;
import N7.j_2;
import N7.n_2;

/**
 * A propfind naming addressbook-home-set. Property values in a request stay empty, as WebDAV
 * expects.
 */
@j_2(prefix = "A", reference = "DAV:")
@n_2(name = "propfind", strict = false)
public class AddressInfoRequest {
    @c_2(name = "prop")
    private Prop prop;

    public AddressInfoRequest() {
        this.prop = new Prop();
    }

    public static class Prop {
        @c_2(name = "addressbook-home-set")
        @j_2(prefix = "B", reference = "urn:ietf:params:xml:ns:carddav")
        private String addressBookHomeSet;

        public Prop() {
            this.addressBookHomeSet = "";
        }
    }
}
