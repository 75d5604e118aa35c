/*
 * Adapts PermissionDataSource to NotificationPermissionRepository: the read passes straight
 * through, and the update writes true, so once recorded the flag is never cleared from this class.
 */
package app.sync;

import com.dorvitro.connector.domain.repository.NotificationPermissionRepository;

import datasource.PermissionDataSource;

/**
 * Whether the notification permission was asked for, kept by the data source.
 */
public class PermissionRepositoryImpl implements NotificationPermissionRepository {
    private final PermissionDataSource dataSource;

    public PermissionRepositoryImpl(PermissionDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public boolean isRequestNotificationPermission() {
        return dataSource.isRequestNotificationPermission();
    }

    @Override
    public void updateRequestNotificationPermission() {
        // Writes true rather than toggling, so repeated calls leave the same stored value.
        dataSource.setRequestNotificationPermission(true);
    }
}
