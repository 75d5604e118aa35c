// Stand-in for the maker's SDK class com.pridalio.android.toastappbase.httpclient.HttpResponse (missing from
// the project), written from its callers RemoteConfigImpl and the launching subscribers.
package com.pridalio.android.toastappbase.httpclient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Status and body of one request. A request that got no answer has status -1, an empty body and
 * the failure as {@link #getException()}.
 */
public class HttpResponse {
    private final int statusCode;
    private final String content;
    @Nullable
    private final Exception exception;

    public HttpResponse(int statusCode, @Nullable String content) {
        this(statusCode, content, null);
    }

    public HttpResponse(int statusCode, @Nullable String content, @Nullable Exception exception) {
        this.statusCode = statusCode;
        this.content = content == null ? "" : content;
        this.exception = exception;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @NonNull
    public String getContent() {
        return content;
    }

    @Nullable
    public Exception getException() {
        return exception;
    }
}
