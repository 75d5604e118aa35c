/*
 * Builds Retrofit service proxies whose base URL is an https host or a caller-supplied HttpUrl.
 * There are two client flavours. The normal one adds DorvitroApiInterceptor with the app key and a
 * Gson converter. The sign-out one adds SignOutInterceptor, sets setIgnoreUnauthorized(true) and
 * registers no converter. Both pass ClientFactory the session key and value and a list that starts
 * with the session interceptor, followed by language, user-agent and, in debuggable builds only,
 * body logging.
 */
package com.dorvitro.api;

import app.network.interceptor.AcceptLanguageInterceptor;
import app.network.interceptor.UserAgentInterceptor;
import app.util.AppInfo;
import com.dorvitro.common.data.client.ClientFactory;
import com.dorvitro.entity.Session;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Scheduler;


public class ApiClientFactory {

    private ApiClientFactory() {
    }

    private static final String SCHEME = "https";

    /**
     * Uses a Session made of two empty strings and the io scheduler.
     */
    public static <T> T create(String host, Class<T> service) {
        return create(host, service, new Session("", ""));
    }

    /**
     * Calls made through the created service are subscribed on the scheduler given here.
     */
    private static Retrofit.Builder createBuilder(HttpUrl url, Session session,
            Scheduler scheduler) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(createHttpClient(session))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(scheduler))
                .addConverterFactory(GsonConverterFactory.create());
    }

    /**
     * The app key is read once, when the client is built, and stays fixed in
     * DorvitroApiInterceptor for that client's lifetime.
     */
    private static OkHttpClient createHttpClient(
            Session session) {
        String name = session.getKey();
        String value = session.getValue();
        String dorvitroAppKey = AppInfo.getDorvitroAppKey();

        // The list is handed to ClientFactory in exactly this order.
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new DorvitroApiInterceptor(session, dorvitroAppKey));
        interceptors.add(new AcceptLanguageInterceptor());
        interceptors.add(new UserAgentInterceptor());
        // BODY level logs full request and response bodies, so it is added only when the app is
        // debuggable.
        if (AppInfo.isDebuggable()) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            interceptors.add(loggingInterceptor);
        }

        ClientFactory.Builder builder = new ClientFactory.Builder();
        builder.setSession(name, value)
                .setInterceptorList(interceptors);

        return ClientFactory.createClient(builder.build());
    }

    /**
     * No Gson converter is registered here, and the client uses SignOutInterceptor instead of
     * DorvitroApiInterceptor. Responses therefore skip the payload checks done there.
     */
    private static Retrofit.Builder createSignOutBuilder(HttpUrl url, Session session,
            Scheduler scheduler) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(createSignOutHttpClient(session))
                .addCallAdapterFactory(
                        RxJavaCallAdapterFactory.createWithScheduler(scheduler));
    }

    /**
     * Always uses the io scheduler and https on the default port of the given host.
     */
    public static <T> T createSignOutClient(String host, Class<T> service, Session session) {
        return createSignOutBuilder(
                new HttpUrl.Builder()
                        .scheme(SCHEME)
                        .host(host)
                        .build(),
                session,
                rx.schedulers.Schedulers.io())
                .build()
                .create(service);
    }

    /**
     * Same interceptor set as createHttpClient, except that SignOutInterceptor replaces
     * DorvitroApiInterceptor and no app key is read. The builder is also flagged with signOut(true).
     */
    private static OkHttpClient createSignOutHttpClient(Session session) {

        // Built in the same order as createHttpClient, but with SignOutInterceptor in first place.
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new SignOutInterceptor(session));
        interceptors.add(new AcceptLanguageInterceptor());
        interceptors.add(new UserAgentInterceptor());
        if (AppInfo.isDebuggable()) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            interceptors.add(loggingInterceptor);
        }

        String name = session.getKey();
        String value = session.getValue();

        ClientFactory.Builder builder = new ClientFactory.Builder();
        // Passes setIgnoreUnauthorized(true), which only the sign-out client sets.
        builder.setSession(name, value)
                .setIgnoreUnauthorized(true)
                .setInterceptorList(interceptors);

        return ClientFactory.createClient(builder.build());
    }

    /**
     * Builds an https URL from the bare host and subscribes on the io scheduler.
     */
    public static <T> T create(String host,
            Class<T> service,
            Session session) {
        return createBuilder(new HttpUrl.Builder()
                .scheme(SCHEME)
                .host(host)
                .build(),
                session,
                rx.schedulers.Schedulers.io())
                .build()
                .create(service);
    }

    /**
     * The caller's URL is used whole, so its scheme, port and path replace the fixed https scheme.
     */
    public static <T> T create(HttpUrl url,
            Class<T> service,
            Session session,
            Scheduler scheduler) {
        return createBuilder(url, session, scheduler)
                .build()
                .create(service);
    }
}
