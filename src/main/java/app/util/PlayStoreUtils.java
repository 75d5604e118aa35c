/*
 * Reports whether the Play Store package is installed by asking the PackageManager for its package
 * info. A null context or a NameNotFoundException both yield false.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PlayStoreUtils {

    public static final PlayStoreUtils INSTANCE = new PlayStoreUtils();

    private PlayStoreUtils() {
    }

    public static final boolean isPlayStoreInstalled(Context context) {
        if (context == null)
            return false;
        try {
            return context.getPackageManager().getPackageInfo("com.android.vending", PackageManager.GET_SIGNATURES) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
