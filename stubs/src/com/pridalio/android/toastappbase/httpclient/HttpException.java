// Stand-in for the maker's SDK class com.pridalio.android.toastappbase.httpclient.HttpException (missing from
// the project), written from its callers, the launching subscribers: new HttpException(response), code().
package com.pridalio.android.toastappbase.httpclient;

import androidx.annotation.NonNull;

/**
 * A response whose status was not 200.
 */
public class HttpException extends Exception {
    private final int code;

    public HttpException(@NonNull HttpResponse response) {
        super("HTTP " + response.getStatusCode(), response.getException());
        this.code = response.getStatusCode();
    }

    public int code() {
        return code;
    }
}
