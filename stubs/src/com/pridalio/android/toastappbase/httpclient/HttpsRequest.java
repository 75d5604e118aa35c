// Stand-in for the maker's SDK class com.pridalio.android.toastappbase.httpclient.HttpsRequest (missing from
// the project), written from its callers RemoteConfigImpl and the launching subscribers:
// new HttpsRequest(url).doRequest().
package com.pridalio.android.toastappbase.httpclient;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A blocking GET of one URL; callers run it off the main thread.
 */
public class HttpsRequest {
    private static final String TAG = "HttpsRequest";
    private static final int TIMEOUT_MILLIS = 10000;

    private final String url;

    public HttpsRequest(String url) {
        this.url = url;
    }

    /**
     * Never throws: a request that fails before an answer gives status -1.
     */
    @NonNull
    public HttpResponse doRequest() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestProperty("Accept", "application/json");

            int status = connection.getResponseCode();
            String content;
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                content = read(in);
            }
            return new HttpResponse(status, content);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "GET " + url + " failed: " + e);
            return new HttpResponse(-1, "", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
