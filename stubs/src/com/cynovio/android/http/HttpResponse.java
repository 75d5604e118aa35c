// Stand-in for the maker's SDK class com.cynovio.android.http.HttpResponse (missing), written from its callers in
// push/api (d() body, e() success) and ToStringUtils.
package com.cynovio.android.http;

public final class HttpResponse {
    private final int code;
    private final String message;
    private final String body;

    HttpResponse(int code, String message, String body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** The body text, or null when the answer had none. */
    public String d() {
        return body;
    }

    /** Whether the status is 2xx. */
    public boolean e() {
        return code >= 200 && code < 300;
    }
}
