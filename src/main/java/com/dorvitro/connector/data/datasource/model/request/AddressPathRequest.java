package com.dorvitro.connector.data.datasource.model.request;

import N7.c_2;
import N7.j_2;
import N7.n_2;

/**
 * A propfind naming only current-user-principal, whose value stays empty in the request.
 */
@j_2(prefix = "A", reference = "DAV:")
@n_2(name = "propfind", strict = false)
public class AddressPathRequest {
    @c_2(name = "prop")
    private Prop prop;

    public AddressPathRequest() {
        this.prop = new Prop();
    }

    public static class Prop {
        @c_2(name = "current-user-principal")
        private String currentUserPrincipal;

        public Prop() {
            this.currentUserPrincipal = "";
        }
    }

}
