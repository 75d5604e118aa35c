/*
 * Interceptor for the main API. It adds App-Key and, when the session is valid, SESSION and Cookie
 * headers. It retries transport failures, requires HTTP 200, and parses the body as a Payload
 * whose header must report success. Any failure becomes a NetworkException, HttpException or
 * DorvitroException. On success it returns a response rebuilt from the body text it has already
 * read.
 */
package com.dorvitro.api;

import app.util.TextUtil2;

import android.util.Log;

import com.dorvitro.common.domain.error.NetworkException;
import com.dorvitro.entity.Session;
import com.dorvitro.error.DorvitroException;
import com.dorvitro.error.HttpException;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

class DorvitroApiInterceptor implements Interceptor {

    /**
     * Total attempts, including the first. A timeout is never retried.
     */
    private static final int RETRY_COUNT = 3;
    private static final String TAG = "DorvitroApiInterceptor";
    private final Session session;
    private final String dorvitroAppKey;

    DorvitroApiInterceptor(Session session, String dorvitroAppKey) {
        this.session = session;
        this.dorvitroAppKey = dorvitroAppKey;
    }

    private DorvitroException createDorvitroException(Request request, Payload payload) {
        Header header = payload.getHeader();
        return new DorvitroException(getRequestUrl(request), header.getResultMessage(),
                header.getResultCode());
    }

    private HttpException createHttpException(Response httpResponse) {
        int errorCode = httpResponse == null ? -1 : httpResponse.code();
        String errorMessage =
                httpResponse == null ? "Response is null" : httpResponse.message();
        return new HttpException(errorCode, errorMessage);
    }

    /**
     * A null or invalid session sends only App-Key. A valid one also sends SESSION (with a null
     * value turned into an empty string) and a Cookie of key=value.
     */
    private Request createRequest(Chain chain, Session session) {
        Request request;
        if (session == null || !session.isValid()) {
            Request.Builder builder = chain.request().newBuilder();
            builder.addHeader("App-Key", dorvitroAppKey);
            request = builder.build();
        } else {
            Request.Builder builder = chain.request().newBuilder();
            builder.addHeader("SESSION", TextUtil2.nullToEmpty(session.getValue()))
                    .addHeader("Cookie", session.getKey() + "=" + session.getValue())
                    .addHeader("App-Key", dorvitroAppKey);
            request = builder.build();
        }
        return request;
    }

    private String getRequestUrl(Request request) {
        return request != null ? request.url().toString() : "";
    }

    private boolean isDomainError(Header header) {
        return !header.isSuccessful();
    }

    private boolean isHttpError(int httpCode) {
        return httpCode != HttpURLConnection.HTTP_OK;
    }

    private boolean isUnexpectedError(Payload payload) {
        return payload == null || payload.getHeader() == null;
    }

    /**
     * A SocketTimeoutException fails at once. Any other exception sleeps and retries. For example,
     * failures on attempts 0 and 1 each sleep one second, and a third failure throws with the
     * message and URL.
     */
    private Response request(Chain chain, Request request) throws NetworkException {
        for (int attempt = 0; attempt < RETRY_COUNT; attempt++) {
            try {
                return chain.proceed(request);
            } catch (SocketTimeoutException e) {
                throw new NetworkException("SocketTimeout, " + getRequestUrl(request), e);
            } catch (Exception e) {
                if (attempt < RETRY_COUNT - 1) {
                    sleep();
                } else {
                    throw new NetworkException(e.getMessage() + ", " + getRequestUrl(request), e);
                }
            }
        }
        return null;
    }

    /**
     * If the sleep is interrupted, the thread's interrupt flag is set again so callers can still
     * see it.
     */
    private void sleep() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException interruptedException) {
            Log.i(TAG, "exception when retry sleeping.");
            if (!Thread.currentThread().isInterrupted()) {
                try {
                    Thread.currentThread().interrupt();
                } catch (SecurityException ignored) {
                    // nothing to do
                }
            }
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = createRequest(chain, session);
        Response httpResponse = request(chain, request);

        if (httpResponse == null) {
            throw createHttpException(null);
        }

        // Any code other than 200, such as 201 or 204, counts as an error. The body is closed
        // first so it does not stay open.
        if (isHttpError(httpResponse.code())) {
            if (httpResponse.body() != null) {
                httpResponse.body().close();
            }
            throw createHttpException(httpResponse);
        }

        ResponseBody httpBody = httpResponse.body();
        if (httpBody == null) {
            throw new NetworkException("httpResponse.body() is null");
        }

        String bodyString = httpBody.string();
        Gson gson = new Gson();
        Payload payload = gson.fromJson(bodyString, Payload.class);
        // A body that parses to null or has no header is reported with the code, URL and full body
        // text.
        if (isUnexpectedError(payload)) {
            throw new NetworkException(
                    String.format("isUnexpectedError url(%d) : %s, bodyString: %s",
                            httpResponse.code(), request.url().toString(),
                            bodyString));
        }

        // A parsed header that is not successful becomes a DorvitroException carrying its result
        // message and code.
        if (isDomainError(payload.getHeader())) {
            throw createDorvitroException(request, payload);
        }

        // The new body keeps the original content type and the text already read, so later
        // converters can parse it again.
        return httpResponse.newBuilder().body(
                ResponseBody.create(httpBody.contentType(), bodyString)).build();
    }
}
