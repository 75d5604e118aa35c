/*
 * Wraps each push server operation (token query, registration, unregistration, and reading or
 * removing a user's tags) as a URL built on the calling thread by PushApiUrls, followed by a
 * Runnable on this client's own executor. Each Runnable sends the request, wraps the reply in
 * PushApiResponse, treats result code zero as success, may then parse the payload, and reports
 * through the supplied PushApiCallback. Every failure path first records the URL and request
 * through the audit helpers and then calls onFailure with a CynoVioPushException: -1 for
 * IOException, -2 for an unbuildable registration body, -5 for an unreadable payload.
 */
package com.cynovio.android.push.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.CynoVioSdk;
import com.cynovio.android.ServiceZone;
import com.cynovio.android.http.DefaultHttpRequest;
import com.cynovio.android.http.HttpClient;
import com.cynovio.android.http.HttpResponse;
import com.cynovio.android.push.CynoVioPushException;
import com.cynovio.android.push.PushLog;
import com.cynovio.android.push.TokenInfo;
import com.cynovio.android.push.audit.PushAuditLogger;
import com.cynovio.android.push.concurrent.NamedExecutor;
import com.cynovio.android.util.Json;
import com.cynovio.android.util.UiThreadHelper;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends requests to the push server API.
 */
public class PushApiClient {

    static final String TAG = "nncie";

    /**
     * Kept only to hand to PushAuditLogger.g in the two audit helpers.
     */
    private Context context;


    /**
     * Picks the server host for every URL built here, through PushApiUrls.
     */
    private ServiceZone zone;

    /**
     * One executor per client, created in the constructor; apart from the two early-exit paths in
     * register and removeUserTags, callbacks are invoked from inside Runnables queued here.
     */
    private Executor executor;

    public PushApiClient(@NonNull Context context, @NonNull ServiceZone zone) {
        this.context = context;
        this.zone = zone;
        this.executor = new NamedExecutor("push-api").a();
    }

    /**
     * Package-private so the tag task classes can reach it through their client field; it forwards
     * event "USER_TAG", the request's user id, url and request.toString() together with message,
     * tags and t to PushAuditLogger.g.
     */
    final void auditUserTags(@NonNull String url, @NonNull UserTagsRequest request, @Nullable String tags, @NonNull String message, @Nullable Throwable t) {
        PushAuditLogger.g(context, "USER_TAG", message, null, request.getUserId(), null, url, request.toString(), tags, t);
    }

    /**
     * Form for failures without an exception; it forwards null as the throwable.
     */
    private void auditEvent(@NonNull String event, @NonNull String pushType, @Nullable String token, @NonNull String requestUrl, @NonNull String request, @Nullable String response, @NonNull String action) {
        auditEvent(event, pushType, token, requestUrl, request, response, action, null);
    }

    private void auditEvent(@NonNull String event, @NonNull String pushType, @Nullable String token, @NonNull String requestUrl, @NonNull String request, @Nullable String response, @NonNull String action, @Nullable Throwable t) {
        // Unlike auditUserTags, the slot after pushType is filled from CynoVioSdk.c() rather than
        // from the request.
        PushAuditLogger.g(context, event, action, pushType, CynoVioSdk.c(), token, requestUrl, request, response, t);
    }

    public void query(@NonNull String appKey, @NonNull TokenQueryRequest request, @NonNull final PushApiCallback<TokenInfo> callback) {

        // Built on the caller's thread, so an empty appKey, token or push type throws
        // IllegalArgumentException to the caller instead of reaching the callback.
        final String url = PushApiUrls.queryTokenUrl(appKey, request.getToken(), request.getPushType(), zone);
        PushLog.a(TAG, "query,url=" + url);

        // Only the network exchange and the callbacks run inside the executor; URL building and
        // logging above have already happened on the caller's thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DefaultHttpRequest httpRequest = DefaultHttpRequest
                            .b()
                            .a("Content-Type", "application/json")
                            .k("GET")
                            .m(url)
                            .b();

                    HttpResponse httpResponse = HttpClient.a(httpRequest);
                    PushApiResponse response = new PushApiResponse(httpResponse);
                    if (response.isSuccessful()) {
                        PushLog.a(TAG, "query,response=" + httpResponse.d());
                        // The body is parsed a second time here: PushApiResponse reads only the
                        // "header" object, while the token details sit under a top-level "token"
                        // object.
                        JSONObject rootJson = new JSONObject(httpResponse.d());
                        TokenInfo tokenInfo = new TokenInfo(rootJson.getJSONObject("token"));
                        callback.onSuccess(tokenInfo);
                    } else {
                        auditEvent("QUERY", request.getPushType(), request.getToken(), url, request.toString(), null, "Failed to query to push server : " + response.getMessage());
                        callback.onFailure(new CynoVioPushException(response));
                    }
                } catch (IOException e) {
                    auditEvent("QUERY", request.getPushType(), request.getToken(), url, request.toString(), null, "Failed to query to push server, caused by IOException", e);
                    callback.onFailure(new CynoVioPushException(-1, e));
                } catch (JSONException e) {
                    auditEvent("QUERY", request.getPushType(), request.getToken(), url, request.toString(), null, "Failed to query to push server, caused by JSONException", e);
                    callback.onFailure(new CynoVioPushException(-5, e));
                }
            }
        });

    }

    public void register(@NonNull String appKey, @NonNull final RegistrationRequest request, @NonNull final PushApiCallback<String> callback) {
        final String url = PushApiUrls.tokensUrl(appKey, zone);
        // Serialized on the caller's thread; toJson returns null when building the JSON fails, and
        // that is checked before any request is queued.
        final JSONObject body = request.toJson();
        if (body == null) {
            auditEvent("REGISTER", request.getPushType(), request.getToken(), url, request.toString(), null, "Fail to create request json for registration");
            // The -2 failure is handed to UiThreadHelper.b as a Runnable instead of being
            // delivered directly, and nothing is queued on the executor.
            UiThreadHelper.b(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(new CynoVioPushException(-2, "fail to create request json for registration"));
                }
            });
            return;
        }

        PushLog.a(TAG, "register,url=" + url);
        PushLog.a(TAG, "register,request=" + new Json(body).i());

        executor.execute(new Runnable() {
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
                        PushLog.a(TAG, "register,response=" + httpResponse.d());
                        // Success reports back the token from the request; the server's reply is
                        // only logged.
                        callback.onSuccess(request.getToken());
                    } else {
                        auditEvent("REGISTER", request.getPushType(), request.getToken(), url, request.toString(), null, "Failed to register with push server : " + response.getMessage());
                        callback.onFailure(new CynoVioPushException(response));
                    }
                } catch (IOException e) {
                    auditEvent("REGISTER", request.getPushType(), request.getToken(), url, request.toString(), null, "Failed to register with push server, caused by IOException", e);
                    callback.onFailure(new CynoVioPushException(-1, e));
                }
            }
        });
    }

    public void unregister(@NonNull String appKey, @NonNull final UnregisterRequest request, @NonNull final PushApiCallback<String> callback) {
        // Same URL form and emptiness checks as query; only the "DELETE" verb string differs.
        final String url = PushApiUrls.unregisterUrl(appKey, request.getToken(), request.getPushType(), zone);
        PushLog.a(TAG, "unregister,url=" + url);

        executor.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    DefaultHttpRequest httpRequest = DefaultHttpRequest
                            .b()
                            .a("Content-Type", "application/json")
                            .k("DELETE")
                            .m(url)
                            .b();
                    HttpResponse httpResponse = HttpClient.a(httpRequest);
                    PushApiResponse response = new PushApiResponse(httpResponse);
                    if (response.isSuccessful()) {
                        PushLog.a(TAG, "unregister,response=" + httpResponse.d());
                        callback.onSuccess(request.getToken());
                    } else {
                        auditEvent("UNREGISTER", request.getPushType(), request.getToken(), url, request.toString(), null, "Failed to unregister with push server : " + response.getMessage());
                        callback.onFailure(new CynoVioPushException(response));
                    }
                } catch (IOException e) {
                    auditEvent("UNREGISTER", request.getPushType(), request.getToken(), url, request.toString(), null, "Failed to unregister with push server, caused by IOException", e);
                    callback.onFailure(new CynoVioPushException(-1, e));
                }

            }
        });
    }

    public void getUserTags(@NonNull String appKey, @NonNull final UserTagsRequest request, @NonNull final PushApiCallback<Set<String>> callback) {
        // Passes null as the tags argument, unlike removeUserTags, which sends a joined tag list.
        final String url = PushApiUrls.userTagsUrl(appKey, request.getUserId(), zone, null);
        PushLog.a(TAG, "getUserTags,url=" + url);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DefaultHttpRequest httpRequest = DefaultHttpRequest
                            .b()
                            .a("Content-Type", "application/json")
                            .k("GET")
                            .m(url)
                            .b();

                    HttpResponse httpResponse = HttpClient.a(httpRequest);
                    PushApiResponse response = new PushApiResponse(httpResponse);
                    if (response.isSuccessful()) {
                        PushLog.a(TAG, "getUserTags,response=" + httpResponse.d());
                        JSONObject rootJson = new JSONObject(httpResponse.d());
                        // getJSONArray throws JSONException when "tagIds" is absent or not an
                        // array, which ends in the -5 failure below rather than an empty set.
                        JSONArray tagsArray = rootJson.getJSONArray("tagIds");
                        // A HashSet drops repeated ids, so ["a","b","a"] yields a set of two.
                        Set<String> tags = new HashSet<>();
                        if (tagsArray != null) {
                            for (int i = 0; i < tagsArray.length(); i++) {
                                tags.add(tagsArray.getString(i));
                            }
                        }
                        callback.onSuccess(tags);
                    } else {
                        auditUserTags(url, request, null, "Fail to get tags with push server : " + response.getMessage(), null);
                        callback.onFailure(new CynoVioPushException(response));
                    }
                } catch (IOException e) {
                    auditUserTags(url, request, null, "Failed to get tags with push server, caused by IOException", e);
                    callback.onFailure(new CynoVioPushException(-1, e));
                } catch (JSONException e) {
                    auditUserTags(url, request, null, "Failed to get tags with push server, caused by JSONException", e);
                    callback.onFailure(new CynoVioPushException(-5, e));
                }
            }
        });
    }

    public void removeUserTags(@NonNull String appKey, @NonNull final UserTagsRequest request, @NonNull final PushApiCallback<Set<String>> callback) {
        // A null tag set short-circuits: onSuccess receives a new empty set synchronously on the
        // caller's thread, and no request is sent or audited.
        final Set<String> tags = request.getTags();
        if (tags == null) {
            callback.onSuccess(new HashSet<String>());
            return;
        }
        // Tags are comma-joined in the set's iteration order and sent as the tagIds query value;
        // {"red","blue"} may become "blue,red" before the builder percent-encodes it.
        final String url = PushApiUrls.userTagsUrl(appKey, request.getUserId(), zone, TextUtils.join(",", tags));
        PushLog.a(TAG, "removeUserTags,url=" + url);

        executor.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    DefaultHttpRequest httpRequest = DefaultHttpRequest
                            .b()
                            .a("Content-Type", "application/json")
                            .k("DELETE")
                            .m(url)
                            .b();

                    HttpResponse httpResponse = HttpClient.a(httpRequest);
                    PushApiResponse response = new PushApiResponse(httpResponse);
                    if (response.isSuccessful()) {
                        PushLog.a(TAG, "removeUserTags,response=" + httpResponse.d());
                        // Returns the requested tags, not a list confirmed by the server.
                        callback.onSuccess(request.getTags());
                    } else {
                        auditUserTags(url, request, null, "Fail to remove tags with push server : " + response.getMessage(), null);
                        callback.onFailure(new CynoVioPushException(response));
                    }
                } catch (
                        IOException e) {
                    auditUserTags(url, request, null, "Failed to remove tags with push server, caused by IOException", e);
                    callback.onFailure(new CynoVioPushException(-1, e));
                }
            }
        });
    }
}
