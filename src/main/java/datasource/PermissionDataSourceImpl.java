/*
 * Stores the flag as a boolean in the BasePreferences file named notification_permission, reading
 * and writing it on every call with no cached copy.
 */
package datasource;

import com.pridalio.android.toastappbase.preference.BasePreferences;

/**
 * Keeps the flag in the app's preferences ("notification_permission"), so the permission is asked
 * for once per installation.
 */
public class PermissionDataSourceImpl implements PermissionDataSource {
    private static final String PREF_NAME = "notification_permission";
    private static final String KEY_REQUESTED = "is_request_notification_permission";

    @Override
    public boolean isRequestNotificationPermission() {
        // Defaults to false, so a fresh install reads as not yet asked.
        return BasePreferences.get(PREF_NAME).getBoolean(KEY_REQUESTED, false);
    }

    @Override
    public void setRequestNotificationPermission(boolean requested) {
        BasePreferences.get(PREF_NAME).putBoolean(KEY_REQUESTED, requested);
    }
}
