/*
 * Dagger-style factory for PermissionDataSource that needs no providers. Both get and the static
 * provideDataSource call createPermissionDataSource on the stored module, which builds a new
 * PermissionDataSourceImpl each time.
 */
package app.notification.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import datasource.PermissionDataSource;

public final class DataSourceFactory implements Factory<PermissionDataSource> {
  private final NotificationPermissionModule module;

  public DataSourceFactory(NotificationPermissionModule module) {
    this.module = module;
  }

  public static DataSourceFactory create(NotificationPermissionModule module) {
    return new DataSourceFactory(module);
  }

  public static PermissionDataSource provideDataSource(NotificationPermissionModule module) {
    // checkNotNullFromProvides throws if the module returns null rather than passing null on.
    return Preconditions.checkNotNullFromProvides(module.createPermissionDataSource());
  }

  @Override public PermissionDataSource get() {
    return provideDataSource(module);
  }
}
