/*
 * Compares the running device's SDK level against fixed platform version codes.
 */
package app.util;

import android.os.Build;

public final class SdkVersions {

    public static final SdkVersions INSTANCE = new SdkVersions();

    private SdkVersions() {
    }

    /**
     * Unlike the other checks this is an instance method, so callers reach it through INSTANCE.
     */
    public final boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static final boolean isAtLeastTiramisu() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static final boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static final boolean isAtLeastM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

}
