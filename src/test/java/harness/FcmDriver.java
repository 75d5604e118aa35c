package harness;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test scaffolding: plays Firebase Cloud Messaging for the app. It finds the app's messaging service from the
 * manifest (intent action {@code com.google.firebase.MESSAGING_EVENT}), creates it as Android does and calls it as
 * FCM does: {@link #newToken} issues a registration token (which the push module stand-in then answers, system
 * property "fcm.token") and hands it to {@code onNewToken}; {@link #message} delivers a data message.
 */
public final class FcmDriver {
    private FcmDriver() {
    }

    public static void newToken(String token) {
        // Set before onNewToken, so a token lookup made during the callback already gets this
        // value.
        System.setProperty("fcm.token", token);
        service().onNewToken(token);
    }

    public static void message(Map<String, String> data) {
        Bundle bundle = new Bundle();
        // Each entry becomes a string extra; from is put after them, so a from key in data is
        // overwritten.
        data.forEach(bundle::putString);
        bundle.putString("from", "000000000000");
        service().onMessageReceived(new RemoteMessage(bundle));
    }

    /** Forgets the token issued (before and after each test that issues one). */
    public static void reset() {
        System.clearProperty("fcm.token");
    }

    @SuppressWarnings("unchecked")
    private static FirebaseMessagingService service() {
        Context context = RuntimeEnvironment.getApplication();
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()), 0);
        // Zero or several matches fail with the list of services found, since there is no way to
        // tell which one to call.
        if (services.size() != 1) throw new AssertionError("one MESSAGING_EVENT service expected: " + services);
        try {
            Class<? extends FirebaseMessagingService> type = (Class<? extends FirebaseMessagingService>)
                    Class.forName(services.get(0).serviceInfo.name);
            return Robolectric.buildService(type).create().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
