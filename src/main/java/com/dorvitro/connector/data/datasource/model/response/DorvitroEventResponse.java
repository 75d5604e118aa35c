/*
 * Pairs an OkHttp response body with an ETag string; both are set by the constructor, and the
 * class has no setters.
 */
package com.dorvitro.connector.data.datasource.model.response;

import okhttp3.ResponseBody;

public class DorvitroEventResponse {
    ResponseBody body;
    String eTag;

    public DorvitroEventResponse(String eTag, ResponseBody body) {
        this.body = body;
        this.eTag = eTag;
    }

    public ResponseBody getBody() {
        return body;
    }

    public String geteTag() {
        return eTag;
    }
}
