/*
 * Request body that carries one refresh token string in a public field.
 */
package com.dorvitro.connector.data.datasource.model.request;

public class RequestRefresh {
    public String refreshToken;

    public RequestRefresh(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
