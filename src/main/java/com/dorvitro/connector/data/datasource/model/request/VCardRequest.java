package com.dorvitro.connector.data.datasource.model.request;

import N7.c_2;
import N7.e_2;
import N7.j_2;
import N7.n_2;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * The root is in the CardDAV namespace under B, while prop is paired with DAV: under A.
 */
@j_2(reference = "urn:ietf:params:xml:ns:carddav", prefix = "B")
@n_2(name = "addressbook-multiget", strict = false)
public class VCardRequest {

    @c_2(name = "prop")
    @j_2(reference = "DAV:", prefix = "A")
    private Prop prop;

    /**
     * The list is stored as passed, not copied, so later changes to it show here. An empty list
     * names no contacts.
     */
    @e_2(entry = "href", inline = true)
    private final List<String> hrefList;

    public VCardRequest(@NonNull List<String> urlList) {
        this.prop = new Prop();
        this.hrefList = urlList;
    }

    public static class Prop {
        @c_2(name = "address-data")
        @j_2(reference = "urn:ietf:params:xml:ns:carddav", prefix = "B")
        private String addressData;

        public Prop() {
            this.addressData = "";
        }
    }

}
