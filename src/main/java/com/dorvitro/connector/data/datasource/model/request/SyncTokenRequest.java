package com.dorvitro.connector.data.datasource.model.request;

import N7.c_2;
import N7.j_2;
import N7.n_2;

@j_2(prefix = "A", reference = "DAV:")
@n_2(name = "propfind", strict = false)
public class SyncTokenRequest {
    @c_2(name = "prop")
    private Prop prop;

    public SyncTokenRequest(){
        this.prop = new Prop();
    }

    public static class Prop {
        /**
         * Unlike some other requests, sync-token carries no A: prefix on its name.
         */
        @c_2(name = "sync-token")
        private String syncToken;

        public Prop() {
            this.syncToken = "";
        }
    }

}
