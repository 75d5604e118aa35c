// Stand-in for the maker's FCM push module (not available): the module that PushCore delivers pushes through; the
// app's own FirebaseMessagingService (ConnectorPushListenerService) receives FCM messages itself. Asking Google's FCM
// for this device's registration token cannot be done here: the token is the one the run names in the system
// property "fcm.token" (a test sets it when it hands the app a new token as FCM would); none when it is unset.
package pushfcm;

import androidx.annotation.Nullable;

public final class FcmPushModule {

    /**
     * This device's FCM registration token, or null when FCM has issued none.
     */
    @Nullable
    public String getToken() {
        return System.getProperty("fcm.token");
    }
}
