/*
 * Simple XML model of a WebDAV PROPFIND body that asks for the CardDAV addressbook-home-set
 * property. Prop is nested under the DAV: namespace, prefix A.
 */
package com.dorvitro.connector.data.datasource.model.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "A", reference = "DAV:")
@Root(name = "propfind", strict = false)
public class AddressInfoRequest {
    @Element(name = "prop")
    private Prop prop;

    public AddressInfoRequest() {
        this.prop = new Prop();
    }

    public static class Prop {
        @Element(name = "addressbook-home-set")
        @Namespace(prefix = "B", reference = "urn:ietf:params:xml:ns:carddav")
        private String addressBookHomeSet;

        public Prop() {
            // Simple XML rejects null for a required element, so the property starts as an empty
            // string and is written as an empty element, which is how PROPFIND names a property to
            // fetch.
            this.addressBookHomeSet = "";
        }
    }
}
