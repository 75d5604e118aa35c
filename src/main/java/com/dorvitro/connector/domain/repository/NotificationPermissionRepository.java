/*
 * Reads and updates a stored flag about requesting notification permission.
 */
package com.dorvitro.connector.domain.repository;

public interface NotificationPermissionRepository {
    boolean isRequestNotificationPermission();

    void updateRequestNotificationPermission();
}
