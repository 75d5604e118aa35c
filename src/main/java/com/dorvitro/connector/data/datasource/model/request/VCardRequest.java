/*
 * Simple XML model of a CardDAV addressbook-multiget REPORT body. It asks for address data for
 * each listed URL. The root sits in the CardDAV namespace under prefix B, prop sits under DAV:
 * prefix A, and the URLs follow as repeated href elements.
 */
package com.dorvitro.connector.data.datasource.model.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import androidx.annotation.NonNull;

import java.util.List;

@Namespace(reference = "urn:ietf:params:xml:ns:carddav", prefix = "B")
@Root(name = "addressbook-multiget", strict = false)
public class VCardRequest {

    /**
     * prop overrides the root namespace with DAV:, while address-data inside it switches back to
     * CardDAV under B.
     */
    @Element(name = "prop")
    @Namespace(reference = "DAV:", prefix = "A")
    private Prop prop;

    /**
     * inline = true writes one href element per URL directly under the root, with no wrapping list
     * element; an empty list produces no href elements.
     */
    @ElementList(entry = "href", inline = true)
    private final List<String> hrefList;

    /**
     * The caller's list is stored by reference, so changes made to it before serialization change
     * the hrefs that are sent.
     */
    public VCardRequest(@NonNull List<String> urlList) {
        this.prop = new Prop();
        this.hrefList = urlList;
    }

    public static class Prop {
        @Element(name = "address-data")
        @Namespace(reference = "urn:ietf:params:xml:ns:carddav", prefix = "B")
        private String addressData;

        public Prop() {
            this.addressData = "";
        }
    }

}
