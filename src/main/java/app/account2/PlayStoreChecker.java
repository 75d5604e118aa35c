/*
 * Reports whether the com.android.vending package is installed by asking PackageManager for its
 * package info. A NameNotFoundException means the package is absent and yields false.
 */
package app.account2;

import android.content.Context;
import android.content.pm.PackageManager;

public class PlayStoreChecker {
    public static boolean isPlayStoreInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo("com.android.vending", PackageManager.GET_SIGNATURES) != null;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }
}
