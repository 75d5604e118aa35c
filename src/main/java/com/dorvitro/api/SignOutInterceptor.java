package com.dorvitro.api;

import com.dorvitro.entity.Session;

import io.reactivex.annotations.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds SESSION and a key=value Cookie from the session to every request. Unlike
 * DorvitroApiInterceptor, it sends no App-Key and does not check responses.
 */
public class SignOutInterceptor implements Interceptor {

    private final Session session;

    SignOutInterceptor(@NonNull Session session) {
        this.session = session;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("SESSION", session.getValue())
                .addHeader("Cookie", session.getKey() + "=" + session.getValue());

        return chain.proceed(builder.build());
    }
}
