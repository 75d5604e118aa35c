/*
 * Adds the session cookie and client headers when the session is valid, then sends the request in
 * up to three attempts. It buffers the whole response body into a new body so later readers can
 * consume it. When every attempt fails, the last exception is wrapped in a DCException that
 * carries the request URL.
 */
package auth.connector;

import app.util.TextUtil2;

import android.util.Log;

import androidx.annotation.NonNull;

import com.dorvitro.connector.data.datasource.remote.dorvitro.DCException;
import com.dorvitro.entity.Session;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Request에 공통적으로 들어가는 헤더를 넣어주는 역할.
 */
public class SessionInterceptor implements Interceptor {

    private final Session session;
    private final String userAgent;
    private final String dorvitroUserAgent;
    private final String appKey;

    public SessionInterceptor(Session session, String appKey, String userAgent, String dorvitroUserAgent) {
        this.session = session;
        this.appKey = appKey;
        this.userAgent = userAgent;
        this.dorvitroUserAgent = dorvitroUserAgent;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request request = applySession(chain);
        Response response = proceedWithRetries(chain, request);
        ResponseBody originBody = response.body();
        // string() reads and closes the original body, so callers read the rebuilt body, and the
        // whole body is held in memory.
        String body = originBody != null ? originBody.string() : "";
        MediaType contentType = originBody != null ? originBody.contentType() : null;
        ResponseBody responseBody = ResponseBody.create(body, contentType);
        return response.newBuilder().body(responseBody).build();
    }

    private Request applySession(Interceptor.Chain chain) {
        // Without a usable session the request goes out unchanged, with none of the headers below.
        if (session == null || !session.isValid()) {
            return chain.request();
        }

        Request.Builder builder = chain.request().newBuilder();
        // addHeader appends, so a header already on the request is sent twice rather than
        // replaced.
        builder
                .addHeader("Cookie", session.getKeyValue())
                .addHeader("App-key", appKey)
                .addHeader("session", TextUtil2.nullToEmpty(session.getValue()))
                .addHeader("User-Agent", userAgent)
                .addHeader("Dorvitro-User-Agent", dorvitroUserAgent);
        return builder.build();
    }

    @NonNull
    private Response proceedWithRetries(Interceptor.Chain chain, Request request) {
        final int MAX_RETRY_COUNT = 3;
        final long DELAY_TIME = 1000L;

        Exception exceptionToThrow = null;
        for (int i = 0; i < MAX_RETRY_COUNT; i++) {
            try {
                // Timeouts retry at once. Other exceptions wait DELAY_TIME times the attempt
                // index, which gives waits of 0, 1000 and 2000 ms after the first, second and
                // third failures.
                return chain.proceed(request);
            } catch (SocketTimeoutException e) {
                exceptionToThrow = e;
            } catch (Exception e) {
                exceptionToThrow = e;
                sleepBeforeRetry(DELAY_TIME * i);
            }
        }
        // Reached only after three failures; exceptionToThrow holds the last one, and the error
        // code is 100.
        throw new DCException(100, exceptionToThrow + " / Retry count over", bodyString(request));
    }

    private void sleepBeforeRetry(long delayTimetoSleep) {
        try {
            Thread.sleep(delayTimetoSleep);
        } catch (InterruptedException ie) {
            Log.i("MessengerInterceptor", "exception when retry sleeping.");
            // Thread.sleep clears the interrupt flag when it throws, so the flag is restored here
            // while the retry loop continues.
            if (!Thread.currentThread().isInterrupted()) {
                try {
                    Thread.currentThread().interrupt();
                } catch (SecurityException e) {
                    // NOP
                }
            }
        }
    }


    private String bodyString(Request request) {
        return request != null ? request.url().toString() : "";
    }

}
