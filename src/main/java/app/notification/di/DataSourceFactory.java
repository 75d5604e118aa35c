package app.notification.di;

import datasource.PermissionDataSource;

/**
 * Every get() calls the module again, so each call yields whatever new data source the module
 * builds.
 */
public final class DataSourceFactory implements W5.c_2<PermissionDataSource> {
  private final NotificationPermissionModule module;

  public DataSourceFactory(NotificationPermissionModule module) {
    this.module = module;
  }

  public static DataSourceFactory create(NotificationPermissionModule module) {
    return new DataSourceFactory(module);
  }

  public static PermissionDataSource provideDataSource(NotificationPermissionModule module) {
    return W5.e_2.f(module.createPermissionDataSource());
  }

  @Override public PermissionDataSource get() {
    return provideDataSource(module);
  }
}
