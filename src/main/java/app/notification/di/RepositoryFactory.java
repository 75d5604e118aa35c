/*
 * Dagger-style factory for NotificationPermissionRepository. On get it takes a data source from
 * its provider and passes it, with the stored module, to createPermissionRepository, which wraps
 * it in a PermissionRepositoryImpl.
 */
package app.notification.di;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import com.dorvitro.connector.domain.repository.NotificationPermissionRepository;

import datasource.PermissionDataSource;

public final class RepositoryFactory implements Factory<NotificationPermissionRepository> {
  private final NotificationPermissionModule module;

  private final Provider<PermissionDataSource> dataSourceProvider;

  public RepositoryFactory(NotificationPermissionModule module,
      Provider<PermissionDataSource> dataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }

  public static RepositoryFactory create(NotificationPermissionModule module,
      Provider<PermissionDataSource> dataSourceProvider) {
    return new RepositoryFactory(module, dataSourceProvider);
  }

  public static NotificationPermissionRepository provideRepository(
      NotificationPermissionModule module, PermissionDataSource dataSource) {
    // Static, so a caller that already has a data source can build the repository directly; a null
    // result throws instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.createPermissionRepository(dataSource));
  }

  @Override public NotificationPermissionRepository get() {
    // A data source is requested from the provider on every get, so two repositories share one
    // only if that provider returns the same instance.
    return provideRepository(module, dataSourceProvider.get());
  }
}
