/*
 * Runs one set-tags exchange with the push server: a request built from url, the serialized body
 * and the "PUT" verb string is sent, the reply is read through PushApiResponse, and callback gets
 * either the request's tags or a CynoVioPushException. url, body, callback, request and client
 * must all be set before run; a null among them ends in an unchecked exception that the
 * IOException handler does not catch.
 */
package com.cynovio.android.push.api;

import com.cynovio.android.http.DefaultHttpRequest;
import com.cynovio.android.http.HttpClient;
import com.cynovio.android.http.HttpResponse;
import com.cynovio.android.push.CynoVioPushException;
import com.cynovio.android.push.PushLog;

import java.io.IOException;

import org.json.JSONObject;

class PushApiClient$SetUserTagsTask implements Runnable {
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
                    .k("PUT")
                    .m(url)
                    .i(body.toString())
                    .b();

            HttpResponse httpResponse = HttpClient.a(httpRequest);
            PushApiResponse response = new PushApiResponse(httpResponse);
            if (response.isSuccessful()) {
                PushLog.a(PushApiClient.TAG, "setUserTags,response=" + httpResponse.d());
                callback.onSuccess(request.getTags());
            } else {
                // A nonzero result code is recorded with the server's message before onFailure, so
                // the audit entry exists even if the callback throws.
                client.auditUserTags(url, request, null, "Fail to set tags with push server : " + response.getMessage(), null);
                callback.onFailure(new CynoVioPushException(response));
            }
        } catch (IOException e) {
            client.auditUserTags(url, request, null, "Failed to set tags with push server, caused by IOException", e);
            // -1 separates transport failures from the server's own result codes.
            callback.onFailure(new CynoVioPushException(-1, e));
        }

    }
}
