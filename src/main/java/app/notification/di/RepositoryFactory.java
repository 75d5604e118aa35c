package app.notification.di;

import com.dorvitro.connector.domain.repository.NotificationPermissionRepository;

import datasource.PermissionDataSource;

/**
 * Builds the permission repository from the module and a data source supplied through a provider.
 */
public final class RepositoryFactory implements W5.c_2<NotificationPermissionRepository> {
  private final NotificationPermissionModule module;

  private final W5.f<PermissionDataSource> dataSourceProvider;

  public RepositoryFactory(NotificationPermissionModule module,
      W5.f<PermissionDataSource> dataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }

  public static RepositoryFactory create(NotificationPermissionModule module,
      W5.f<PermissionDataSource> dataSourceProvider) {
    return new RepositoryFactory(module, dataSourceProvider);
  }

  public static NotificationPermissionRepository provideRepository(
      NotificationPermissionModule module, PermissionDataSource dataSource) {
    return W5.e_2.f(module.createPermissionRepository(dataSource));
  }

  /**
   * The data source is resolved from its provider on every call, so repository and data source are
   * created together each time.
   */
  @Override public NotificationPermissionRepository get() {
    return provideRepository(module, dataSourceProvider.get());
  }
}
