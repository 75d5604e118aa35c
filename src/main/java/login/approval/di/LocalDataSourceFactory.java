/*
 * Dagger factory that turns a QuadaRexLocalCache into an AuthStore through
 * QuadaRexRepositoryModule.provideLocalDataSource, which wraps the cache in a QuadaRexAuthStore.
 * Each get() reads the cache provider again and builds a new wrapper, so wrappers differ even when
 * the cache is shared.
 */
package login.approval.di;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import account.api.AuthStore;

import com.dorvitro.common.account.data.datasource.local.QuadaRexLocalCache;

public final class LocalDataSourceFactory implements Factory<AuthStore> {
  private final QuadaRexRepositoryModule module;

  private final Provider<QuadaRexLocalCache> dataSourceProvider;

  public LocalDataSourceFactory(QuadaRexRepositoryModule module,
      Provider<QuadaRexLocalCache> dataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public AuthStore get() {
    return provideLocalDataSource(module, dataSourceProvider.get());
  }

  public static LocalDataSourceFactory create(QuadaRexRepositoryModule module,
      Provider<QuadaRexLocalCache> dataSourceProvider) {
    return new LocalDataSourceFactory(module, dataSourceProvider);
  }

  public static AuthStore provideLocalDataSource(QuadaRexRepositoryModule instance,
      QuadaRexLocalCache dataSource) {
    // Null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalDataSource(dataSource));
  }
}
