/*
 * Runs one add-tags exchange with the push server on whatever thread executes it: it builds a
 * request from url, the serialized body and the "POST" verb string, judges the reply through
 * PushApiResponse, and reports to callback. The creator must fill all five fields before run,
 * since nothing here checks them and the catch handles only IOException. Failures are recorded
 * through client.auditUserTags before the callback fires.
 */
package com.cynovio.android.push.api;

import com.cynovio.android.http.DefaultHttpRequest;
import com.cynovio.android.http.HttpClient;
import com.cynovio.android.http.HttpResponse;
import com.cynovio.android.push.CynoVioPushException;
import com.cynovio.android.push.PushLog;

import java.io.IOException;

import org.json.JSONObject;

class PushApiClient$AddUserTagsTask implements Runnable {
    String url;
    JSONObject body;
    PushApiCallback callback;
    UserTagsRequest request;
    PushApiClient client;

    @Override
    public void run() {
        try {
            DefaultHttpRequest httpRequest = DefaultHttpRequest
                    .b()
                    .a("Content-Type", "application/json")
                    .k("POST")
                    .m(url)
                    .i(body.toString())
                    .b();

            HttpResponse httpResponse = HttpClient.a(httpRequest);
            PushApiResponse response = new PushApiResponse(httpResponse);
            if (response.isSuccessful()) {
                PushLog.a(PushApiClient.TAG, "addUserTags,response=" + httpResponse.d());
                // On success the callback receives the tags from the request, not a list read back
                // from the server.
                callback.onSuccess(request.getTags());
            } else {
                client.auditUserTags(url, request, null, "Fail to add tags with push server : " + response.getMessage(), null);
                callback.onFailure(new CynoVioPushException(response));
            }
        } catch (IOException e) {
            client.auditUserTags(url, request, null, "Failed to add tags with push server, caused by IOException", e);
            // -1 marks a transport IOException; server rejections are instead wrapped from the
            // PushApiResponse above.
            callback.onFailure(new CynoVioPushException(-1, e));
        }
    }
}
