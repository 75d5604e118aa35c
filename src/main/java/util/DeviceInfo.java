/*
 * Returns the device's model name as reported by Android's Build.MODEL.
 */
package util;

import android.os.Build;

public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
