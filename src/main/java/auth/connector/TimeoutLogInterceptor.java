/*
 * Times each request and, on a socket timeout, logs the elapsed milliseconds and the URL before
 * rethrowing; other outcomes pass through untouched.
 */
package auth.connector;

import com.pridalio.android.toastappbase.log.BaseLog;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Timeout 발생 로깅을 위한 인터셉터.
 */
public class TimeoutLogInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return proceedWithTimeoutLog(chain, chain.request());
    }

    private Response proceedWithTimeoutLog(Interceptor.Chain chain, Request request) throws IOException {
        long startMills = System.currentTimeMillis();
        try {
            return chain.proceed(request);
        } catch (SocketTimeoutException e) {
            // Measures wall-clock time from just before proceeding, so it includes time spent in
            // interceptors further down the chain.
            long measuredTime = System.currentTimeMillis() - startMills;
            BaseLog.w("DorvitroTimeoutInterceptor - occur timeout! measured time: " + measuredTime + "ms, e: " + e + ", request url: " + request.url());
            throw e;
        }
    }

}
