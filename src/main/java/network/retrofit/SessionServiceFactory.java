/*
 * Builds Retrofit service proxies whose client attaches a Session through SessionInterceptor and
 * whose responses are parsed as JSON by Gson. createService and createServiceWithOption share the
 * same setup and differ only in the redirect flag given to buildClient; createService always
 * passes false. buildClient takes its interceptors from buildInterceptors and sets no read timeout
 * option, leaving that to ClientFactory's defaults. A private converter factory sits in front of
 * Gson so that zero-length bodies become null instead of reaching Gson.
 */
package network.retrofit;

import auth.connector.SessionInterceptor;

import com.dorvitro.common.data.client.ClientFactory;
import com.dorvitro.entity.Session;

import resource.AccountUtils;

import app.util.AppInfo;

import scheduler.SchedulerProvider;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SessionServiceFactory {

    public static <T> T createService(String baseUrl, Class<T> clazz, Session session) {
        // baseUrl must be a bare host name; a scheme or path makes HttpUrl.Builder.host throw
        // IllegalArgumentException.
        HttpUrl httpUrl = new HttpUrl.Builder().scheme("https").host(baseUrl).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(httpUrl)
                .client(buildClient(session, false))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(SchedulerProvider.io()))
                .addConverterFactory(new NullSafeConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(clazz);
    }

    public static <T> T createServiceWithOption(String baseUrl, Class<T> clazz, Session session, boolean followRedirect) {
        HttpUrl httpUrl = new HttpUrl.Builder().scheme("https").host(baseUrl).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(httpUrl)
                .client(buildClient(session, followRedirect))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(SchedulerProvider.io()))
                .addConverterFactory(new NullSafeConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(clazz);
    }

    public static OkHttpClient buildClient(Session session, boolean followRedirect) {
        List<Interceptor> list = buildInterceptors(session);

        return ClientFactory.createClient(new ClientFactory.Builder()
                .setConnectionPoolPolicy(ClientFactory.ConnectionPoolPolicy.DEFAULT)
                .setInterceptorList(list)
                .setFollowRedirect(followRedirect)
                .build());
    }

    public static List<Interceptor> buildInterceptors(Session session) {
        List<Interceptor> list = new ArrayList<>();
        // The session interceptor is placed first, ahead of the debug-only header logger.
        list.add(new SessionInterceptor(session, AccountUtils.getBuildInfo(), AppInfo.getUserAgent(), AppInfo.getClientInfo()));

        if (AppInfo.isDebuggable()) {
            HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
            logger.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            list.add(logger);
        }


        return list;
    }

    /**
     * Only response bodies are handled here, so request bodies fall through to Gson's converter.
     * Retrofit asks this factory for every response type, and each returned converter wraps the
     * next converter in the chain.
     */
    private static class NullSafeConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
            // The cast lets a lambda that returns Object serve as the wildcard converter type.
            return (Converter<ResponseBody, Object>) body -> convertIfNotEmpty(delegate, body);
        }

        private static Object convertIfNotEmpty(Converter<ResponseBody, ?> delegate, ResponseBody body) throws IOException {
            // An empty body yields null instead of being handed to the next converter
            if(body.contentLength() == 0){
                // A contentLength of -1 (unknown length) is not treated as empty and still goes to
                // the delegate.
                return null;
            }else{
                return delegate.convert(body);
            }
        }
    }
}
