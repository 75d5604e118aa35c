// Stand-in for the maker's SDK class browser.BrowserLauncher (missing), written from its caller
// CynoVioNotificationService: opens a URL in the phone's browser; false when nothing can open it.
package browser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import push.pendingintent.PendingIntents;

public final class BrowserLauncher {
    private BrowserLauncher() {
    }

    public static boolean openUrl(Context context, String url) {
        Intent intent = PendingIntents.createViewIntent(url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
