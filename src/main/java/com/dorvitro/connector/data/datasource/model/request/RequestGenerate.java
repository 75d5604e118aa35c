/*
 * Request body that carries one app identifier in a public field.
 */
package com.dorvitro.connector.data.datasource.model.request;

public class RequestGenerate {
    public String appId;

    public RequestGenerate(String appId) {
        this.appId = appId;
    }
}
