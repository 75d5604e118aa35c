/*
 * Creates the notification permission data layer: a PermissionDataSourceImpl that needs no inputs,
 * and a PermissionRepositoryImpl that wraps whatever data source it is given.
 */
package app.notification.di;

import com.dorvitro.connector.domain.repository.NotificationPermissionRepository;

import app.sync.PermissionRepositoryImpl;
import datasource.PermissionDataSource;
import datasource.PermissionDataSourceImpl;

public class NotificationPermissionModule {

    /**
     * Package-private, so calls come from within this package, as DataSourceFactory's do.
     */
    PermissionDataSource createPermissionDataSource() {
        return new PermissionDataSourceImpl();
    }

    NotificationPermissionRepository createPermissionRepository(PermissionDataSource dataSource) {
        return new PermissionRepositoryImpl(
                dataSource
        );
    }
}
