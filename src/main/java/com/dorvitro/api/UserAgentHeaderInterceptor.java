/*
 * Adds two agent headers to each outgoing OkHttp request, the standard User-Agent and a separate
 * custom agent header, each only when its configured value is non-empty, then forwards the rebuilt
 * request down the chain.
 */
package com.dorvitro.api;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * User-Agent 와 Dorvitro-User-Agent Header 를 따로 나눌 수 있도록 한다.
 */
public class UserAgentHeaderInterceptor implements Interceptor {

    private final String userAgent;
    private final String dorvitroUserAgent;

    public UserAgentHeaderInterceptor(String userAgent, String dorvitroUserAgent) {
        this.userAgent = userAgent;
        this.dorvitroUserAgent = dorvitroUserAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request.Builder builder = chain.request().newBuilder();

        // TextUtils.isEmpty treats null and "" alike, so either one skips its header; addHeader
        // appends rather than replaces an existing header.
        if (!TextUtils.isEmpty(userAgent)) {
            builder.addHeader("User-Agent", userAgent);
        }

        if (!TextUtils.isEmpty(dorvitroUserAgent)) {
            builder.addHeader("Dorvitro-User-Agent", dorvitroUserAgent);
        }

        return chain.proceed(builder.build());
    }
}
