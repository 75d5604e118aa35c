/*
 * Read and write access to one stored flag about the notification permission request.
 */
package datasource;

/**
 * Whether the app has already asked for the notification permission.
 */
public interface PermissionDataSource {
    boolean isRequestNotificationPermission();

    void setRequestNotificationPermission(boolean requested);
}
