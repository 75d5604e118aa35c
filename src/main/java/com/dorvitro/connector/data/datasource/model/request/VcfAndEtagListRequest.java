/*
 * Simple XML model of a PROPFIND body in the DAV: namespace, prefix A, that requests the getetag
 * property of each resource.
 */
package com.dorvitro.connector.data.datasource.model.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "A", reference = "DAV:")
@Root(name = "propfind", strict = false)
public class VcfAndEtagListRequest {
    /**
     * The prefix is written into the element name and matches the A prefix declared on the root.
     */
    @Element(name = "A:prop")
    private Prop prop;

    public VcfAndEtagListRequest(){
        this.prop = new Prop();
    }

    public static class Prop {
        /**
         * getetag is paired with DAV: under prefix A.
         */
        @Element(name = "getetag",required = false)
        @Namespace(prefix = "A",reference = "DAV:")
        private String etag;

        /**
         * The empty string makes getetag serialize as an empty element; because the element is
         * optional, a null value would drop it instead.
         */
        public Prop() {
            this.etag = "";
        }
    }

}
