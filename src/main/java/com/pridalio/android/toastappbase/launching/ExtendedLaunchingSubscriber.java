/*
 * Performs the same request flow as the basic subscriber, but the success callback also receives a
 * "custom" object. That object is taken from the launching section of the payload and converted by
 * Gson into targetClass. The base class parse fills launchingResult, launchingInfo and
 * launchingError. This class then reads the returned payload a second time for the custom field.
 */
package com.pridalio.android.toastappbase.launching;

import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import com.pridalio.android.toastappbase.httpclient.HttpException;
import com.pridalio.android.toastappbase.httpclient.HttpResponse;
import com.pridalio.android.toastappbase.httpclient.HttpsRequest;
import com.pridalio.android.toastappbase.preference.Preferences;

/**
 * Launching SDK Java 용 HTTP 요청을 보내 응답값을 처리하기 위한 클래스
 */
class ExtendedLaunchingSubscriber extends LaunchingSubscriber {
    private final BaseLaunchingExListener listener;
    private final HttpsRequest request;
    /**
     * Raw class handed to Gson for the custom field; when it is null no custom object is built and
     * the listener receives null.
     */
    private final Class targetClass;
    private final String CUSTOM = "custom";

    public ExtendedLaunchingSubscriber(final BaseLaunchingExListener listener, Preferences preferences, String currentVersion, Class targetClass, final HttpsRequest request) {
        this.listener = listener;
        this.targetClass = targetClass;
        this.preferences = preferences;
        this.currentVersion = currentVersion;
        this.request = request;
    }

    @Override
    protected HttpResponse doInBackground(Object[] objects) {
        return request.doRequest();
    }

    public void handleHttpFailure(HttpResponse httpResponse) {
        if (listener != null) {
            BaseLaunchingError error = toLaunchingError(new HttpException(httpResponse));
            listener.onUpdateCheckFailed(error);
        }
    }

    public void handleContent(String content) {
        if (listener != null) {
            LaunchingPayload<JsonObject> payload = parsePayload(content);

            // The custom value is built only when parsing produced a result and a payload; a
            // missing custom field or null targetClass passes null instead of failing.
            if (launchingResult != null && payload != null) {
                JsonElement customElement = payload.getLaunching().get(CUSTOM);
                // customElement.toString() re-serialises the JSON subtree so Gson can map it onto
                // targetClass.
                Object custom = customElement != null && targetClass != null ?
                        gson.fromJson(customElement.toString(), targetClass) : null;

                listener.onUpdateCheckSucceed(launchingResult, launchingInfo, custom);
            } else {
                listener.onUpdateCheckFailed(launchingError);
            }
        }
    }

    @Override
    protected void onPostExecute(HttpResponse response) {
        // Any status other than exactly 200 is converted by toLaunchingError before the listener
        // is told.
        if (response.getStatusCode() != 200) {
            handleHttpFailure(response);
        } else {
            handleContent(response.getContent());
        }
    }
}
