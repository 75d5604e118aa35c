/*
 * Adds an Accept-Language header carrying the string given at construction to each request, then
 * passes it on; OkHttp's addHeader appends, so any existing value is kept.
 */
package com.dorvitro.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AcceptLanguageHeaderInterceptor implements Interceptor {

    private final String acceptLang;

    public AcceptLanguageHeaderInterceptor(String acceptLang) {
        this.acceptLang = acceptLang;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("Accept-Language", acceptLang);

        return chain.proceed(builder.build());
    }
}
