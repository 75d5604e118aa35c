/*
 * Fetches a remote InputStream for Glide using OkHttp. loadData builds a request from the
 * UrlModel's URL and headers, stores the callback and enqueues the call with this object as its
 * OkHttp Callback. onResponse or onFailure later reports a stream or an error to that callback.
 * cleanup closes the stream and the response body and clears the callback, after which a late
 * response is only closed. cancel stops the call in flight.
 */
package okhttp;

import streamutil.ContentLengthStream;
import streamutil.Preconditions;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.loader.uri.UrlModel;

/**
 * Fetches an {@link InputStream} using the okhttp library.
 */
public class OkHttpStreamFetcher implements DataFetcher<InputStream>, Callback {
    private static final String TAG = "OkHttpFetcher";

    private final Call.Factory callFactory;
    private final UrlModel glideUrl;

    private ResponseBody responseBody;
    private InputStream stream;
    /**
     * Volatile, so cancel on another thread sees the call set by loadData.
     */
    private volatile Call call;
    private DataFetcher.DataCallback<? super InputStream> callback;

    public OkHttpStreamFetcher(Call.Factory client, UrlModel url) {
        this.callFactory = client;
        this.glideUrl = url;
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // Ignored
        }
        if (responseBody != null) {
            responseBody.close();
        }
        callback = null;
    }

    @Override
    public void cancel() {
        // Reading the field once means the null check and cancel act on the same Call.
        Call local = call;
        if (local != null) {
            local.cancel();
        }
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull final DataFetcher.DataCallback<? super InputStream> callback) {
        Request.Builder requestBuilder =
                new Request.Builder().url(glideUrl.getUrl());
        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key, headerEntry.getValue());
        }
        Request request = requestBuilder.build();
        // The callback is stored before enqueue, so a response that is delivered at once still
        // finds it.
        this.callback = callback;
        call = callFactory.newCall(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "OkHttp failed to obtain result", e);
        }

        DataFetcher.DataCallback<? super InputStream> local = callback;
        // A failure that arrives after cleanup is dropped because the callback is already null.
        if (local != null) {
            local.onLoadFailed(e);
        }
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        DataFetcher.DataCallback<? super InputStream> local = callback;
        if (local == null) {
            // The response is closed here because cleanup has already run and would never close
            // it.
            response.close();
            return;
        }
        responseBody = response.body();
        if (response.isSuccessful()) {
            // checkNotNull rejects a missing body; contentLength may be -1 when the length is
            // unknown.
            long contentLength = Preconditions.checkNotNull(responseBody).contentLength();
            stream = ContentLengthStream.wrap(responseBody.byteStream(), contentLength);
            local.onDataReady(stream);
        } else {
            // A status outside 200 to 299 becomes an HttpException; responseBody stays set, so
            // cleanup closes it.
            local.onLoadFailed(new HttpException(response.message(), response.code()));
        }
    }
}
