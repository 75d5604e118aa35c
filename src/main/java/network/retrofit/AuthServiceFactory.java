/*
 * Builds Retrofit service proxies whose HTTP client carries a retry-auth interceptor tied to the
 * caller's ItemActions. createService and createLongTimeoutService turn a host name into an https
 * base URL and differ only in passing TIME_15_SEC or TIME_60_SEC. Both go through buildService,
 * which gets its OkHttpClient from buildClient. buildClient takes its interceptor list from
 * buildInterceptors and hands it to ClientFactory. Responses are decoded as XML, and calls are
 * adapted to RxJava 2 types.
 */
package network.retrofit;

import auth.connector.RetryAuthInterceptor;
import auth.connector.TimeoutLogInterceptor;

import app.common.callback.ItemActions;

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

import app.util.AppInfo;

public class AuthServiceFactory {

    public static <T> T createService(String baseUrl, ItemActions itemActions, Class<T> clazz) {
        // baseUrl must be a bare host name with no scheme or path, or HttpUrl.Builder.host throws
        // IllegalArgumentException; the resulting base URL path is "/".
        HttpUrl url = new HttpUrl.Builder().scheme("https").host(baseUrl).build();
        return buildService(url, itemActions, clazz, ClientFactory.ReadTimeoutOption.TIME_15_SEC);
    }

    public static <T> T buildService(HttpUrl url,
                                     ItemActions itemActions,
                                     Class<T> clazz,
                                     ClientFactory.ReadTimeoutOption readTimeout) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(buildClient(itemActions, readTimeout))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(SchedulerProvider.io()))
                .addConverterFactory(SimpleXmlConverterFactory.createNonStrict())
                .build();

        return retrofit.create(clazz);
    }

    public static OkHttpClient buildClient(ItemActions itemActions, ClientFactory.ReadTimeoutOption option) {
        List<Interceptor> list = AuthServiceFactory.buildInterceptors(itemActions);

        return ClientFactory.createClient(new ClientFactory.Builder()
                .setConnectionPoolPolicy(ClientFactory.ConnectionPoolPolicy.DEFAULT)
                .setReadTimeoutOption(option)
                .setInterceptorList(list)
                .build());
    }

    public static <T> T createLongTimeoutService(String baseUrl, ItemActions itemActions, Class<T> clazz) {
        HttpUrl url = new HttpUrl.Builder().scheme("https").host(baseUrl).build();
        return buildService(url, itemActions, clazz, ClientFactory.ReadTimeoutOption.TIME_60_SEC);
    }

    public static List<Interceptor> buildInterceptors(ItemActions itemActions) {
        List<Interceptor> interceptors = new ArrayList<>();

        // The retry interceptor is first in the list, ahead of timeout logging and the debug
        // header logger, and ClientFactory receives the list in this order.
        RetryAuthInterceptor retryAuthInterceptor = new RetryAuthInterceptor(itemActions, true);
        interceptors.add(retryAuthInterceptor);
        interceptors.add(new TimeoutLogInterceptor());

        // Header logging is added only in debuggable builds; Level.HEADERS logs request and
        // response lines and headers but no bodies.
        if (AppInfo.isDebuggable()) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            interceptors.add(loggingInterceptor);
        }

        return interceptors;
    }
}
