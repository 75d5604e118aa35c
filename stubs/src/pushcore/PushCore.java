// Stand-in for the maker's push SDK core (not available): keeps the push module that the app registers at process
// start (com.cynovio.android.push.fcm.FirebasePushInitProvider), written from that caller.
package pushcore;

import pushfcm.FcmPushModule;

public final class PushCore {

    private static volatile FcmPushModule module;

    private PushCore() {
    }

    public static void registerModule(FcmPushModule pushModule) {
        module = pushModule;
    }
}
