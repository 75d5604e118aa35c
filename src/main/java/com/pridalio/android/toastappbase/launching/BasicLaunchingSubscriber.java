/*
 * Runs one launching-check request off the main thread and reports the outcome to a listener.
 * doInBackground performs the HTTPS request. onPostExecute then sends a non-200 response down the
 * failure path and a 200 body to the base class parser. Parsing fills the inherited
 * launchingResult, launchingInfo and launchingError fields. The listener then gets either a
 * success with the result and info, or a failure with the error.
 */
package com.pridalio.android.toastappbase.launching;

import com.pridalio.android.toastappbase.httpclient.HttpException;
import com.pridalio.android.toastappbase.httpclient.HttpResponse;
import com.pridalio.android.toastappbase.httpclient.HttpsRequest;
import com.pridalio.android.toastappbase.preference.Preferences;

class BasicLaunchingSubscriber extends LaunchingSubscriber {
    private final BaseLaunchingListener listener;
    private final HttpsRequest request;

    public BasicLaunchingSubscriber(final BaseLaunchingListener listener, Preferences preferences, String currentVersion, final HttpsRequest request) {
        this.listener = listener;
        this.preferences = preferences;
        this.currentVersion = currentVersion;
        this.request = request;
    }

    private void handleHttpFailure(HttpResponse httpResponse) {
        if (listener != null) {
            BaseLaunchingError error = toLaunchingError(new HttpException(httpResponse));
            listener.onUpdateCheckFailed(error);
        }
    }

    private void handleContent(String content) {
        if (listener != null) {
            parsePayload(content);

            // parsePayload sets launchingResult only when payload and version validation pass;
            // otherwise launchingError holds the ParsingError and its message.
            if (launchingResult != null) {
                listener.onUpdateCheckSucceed(launchingResult, launchingInfo);
            } else {
                listener.onUpdateCheckFailed(launchingError);
            }
        }
    }

    @Override
    protected HttpResponse doInBackground(Object[] objects) {
        return request.doRequest();
    }

    @Override
    protected void onPostExecute(HttpResponse response) {
        // Any status other than exactly 200 is converted by toLaunchingError; other success codes
        // count as failures too.
        if (response.getStatusCode() != 200) {
            handleHttpFailure(response);
        } else {

            handleContent(response.getContent());
        }
    }
}
