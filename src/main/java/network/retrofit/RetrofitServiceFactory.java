/*
 * Builds Retrofit service proxies on a client that carries no per-user auth, and offers a helper
 * for HTTP Basic credentials. createService and createLongTimeoutService turn a host name into an
 * https base URL and pass TIME_15_SEC or TIME_60_SEC to buildService. buildService wires
 * buildClient's OkHttpClient, an RxJava 2 call adapter on SchedulerProvider.io() and non-strict
 * SimpleXML conversion. defaultClient exposes the TIME_15_SEC client for callers that need it
 * without Retrofit.
 */
package network.retrofit;

import auth.connector.TimeoutLogInterceptor;

import android.util.Base64;

import app.network.interceptor.CommonInterceptor;
import app.network.interceptor.UserAgentInterceptor;
import app.util.AppInfo;

import com.dorvitro.common.data.client.ClientFactory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import scheduler.SchedulerProvider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class RetrofitServiceFactory {
    /**
     * Appends to the caller's list, so the call site decides the logger's position; buildClient
     * calls it first, which puts the header logger ahead of the other interceptors.
     */
    public static void addLoggingInterceptor(List<Interceptor> list) {
        if (AppInfo.isDebuggable()) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            list.add(loggingInterceptor);
        }
    }

    public static <T> T createService(String baseUrl, Class<T> clazz) {
        // baseUrl is a host name only; a scheme or path in it makes HttpUrl.Builder.host throw
        // IllegalArgumentException.
        HttpUrl url = new HttpUrl.Builder().scheme("https").host(baseUrl).build();
        return buildService(url, clazz, ClientFactory.ReadTimeoutOption.TIME_15_SEC);
    }

    public static <T> T buildService(HttpUrl url, Class<T> clazz,
                                     ClientFactory.ReadTimeoutOption readTimeoutOption) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(buildClient(readTimeoutOption))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(SchedulerProvider.io()))
                .addConverterFactory(SimpleXmlConverterFactory.createNonStrict())
                .build();

        return retrofit.create(clazz);
    }

    public static OkHttpClient defaultClient() {
        return buildClient(ClientFactory.ReadTimeoutOption.TIME_15_SEC);
    }

    public static OkHttpClient buildClient(ClientFactory.ReadTimeoutOption option) {
        List<Interceptor> list = new ArrayList<>();
        addLoggingInterceptor(list);
        list.add(new CommonInterceptor());
        list.add(new UserAgentInterceptor());
        list.add(new TimeoutLogInterceptor());

        return ClientFactory.createClient(new ClientFactory.Builder()
                .setConnectionPoolPolicy(ClientFactory.ConnectionPoolPolicy.DEFAULT)
                .setReadTimeoutOption(option)
                .setInterceptorList(list)
                .build());
    }

    public static <T> T createLongTimeoutService(String baseUrl, Class<T> clazz) {
        HttpUrl url = new HttpUrl.Builder().scheme("https").host(baseUrl).build();
        return buildService(url, clazz, ClientFactory.ReadTimeoutOption.TIME_60_SEC);
    }

    /**
     * Joins id and password with a colon and Base64-encodes the result without line breaks. For
     * example, ("user", "pass") gives "Basic dXNlcjpwYXNz". A colon inside id cannot be told apart
     * from the separator.
     */
    public static String basicAuthHeader(String id, String password) {
        StringBuilder builder = new StringBuilder();
        builder.append(id).append(":").append(password);
        // getBytes() uses the platform default charset, so non-ASCII credentials are encoded as
        // that charset's bytes.
        return "Basic " + Base64.encodeToString(builder.toString().getBytes(), Base64.NO_WRAP);
    }
}
