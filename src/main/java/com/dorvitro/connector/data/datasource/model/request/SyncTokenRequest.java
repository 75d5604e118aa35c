/*
 * Simple XML model of a PROPFIND body in the DAV: namespace, prefix A, that requests only the
 * sync-token property.
 */
package com.dorvitro.connector.data.datasource.model.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "A", reference = "DAV:")
@Root(name = "propfind", strict = false)
public class SyncTokenRequest {
    @Element(name = "prop")
    private Prop prop;

    public SyncTokenRequest(){
        this.prop = new Prop();
    }

    public static class Prop {
        /**
         * Required element: the empty string written by the constructor keeps serialization from
         * failing on null and yields an empty sync-token element.
         */
        @Element(name = "sync-token")
        private String syncToken;

        public Prop() {
            this.syncToken = "";
        }
    }

}
