/*
 * Simple XML model of a PROPFIND body in the DAV: namespace, prefix A, that requests the
 * current-user-principal property.
 */
package com.dorvitro.connector.data.datasource.model.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "A", reference = "DAV:")
@Root(name = "propfind", strict = false)
public class AddressPathRequest {
    @Element(name = "prop")
    private Prop prop;

    public AddressPathRequest() {
        this.prop = new Prop();
    }

    public static class Prop {
        @Element(name = "current-user-principal")
        private String currentUserPrincipal;

        public Prop() {
            // The empty string makes the serializer write current-user-principal as an empty
            // element; a null value would fail because the element is required.
            this.currentUserPrincipal = "";
        }
    }

}
