// Stand-in for the maker's SDK class com.cynovio.android.http.DefaultHttpRequest (missing), written from its
// callers in push/api (PushApiClient and its tag tasks): a request built with b() ... b().
package com.cynovio.android.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request: method, URL, headers and an optional body, sent by {@link HttpClient#a}.
 */
public final class DefaultHttpRequest {
    final String method;
    final String url;
    final Map<String, String> headers;
    final String body;

    private DefaultHttpRequest(Builder builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.headers = new LinkedHashMap<>(builder.headers);
        this.body = builder.body;
    }

    public static Builder b() {
        return new Builder();
    }

    public static final class Builder {
        private final Map<String, String> headers = new LinkedHashMap<>();
        private String method = "GET";
        private String url;
        private String body;

        /** Adds a header. */
        public Builder a(String name, String value) {
            headers.put(name, value);
            return this;
        }

        /** Sets the method. */
        public Builder k(String method) {
            this.method = method;
            return this;
        }

        /** Sets the URL. */
        public Builder m(String url) {
            this.url = url;
            return this;
        }

        /** Sets the body (UTF-8 text). */
        public Builder i(String body) {
            this.body = body;
            return this;
        }

        /** Builds the request. */
        public DefaultHttpRequest b() {
            return new DefaultHttpRequest(this);
        }
    }
}
