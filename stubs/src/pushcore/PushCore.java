// Stand-in for the maker's push SDK core (not available): keeps the push module that the app registers at process
// start (com.cynovio.android.push.fcm.FirebasePushInitProvider), written from that caller, and hands it to the
// push registration (push.repository.PushRepositoryImpl).
package pushcore;

import androidx.annotation.Nullable;

import pushfcm.FcmPushModule;

public final class PushCore {

    private static volatile FcmPushModule module;

    private PushCore() {
    }

    public static void registerModule(FcmPushModule pushModule) {
        module = pushModule;
    }

    /**
     * The registered push module, or null when none was registered at process start.
     */
    @Nullable
    public static FcmPushModule getModule() {
        return module;
    }
}
