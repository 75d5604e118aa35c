package login.approval.di;

import account.api.AuthStore;

import com.dorvitro.common.account.data.datasource.local.QuadaRexLocalCache;

/**
 * Each get() pulls the cache from its provider and wraps it in a new local data source. Nothing is
 * held between calls.
 */
public final class LocalDataSourceFactory implements W5.c_2<AuthStore> {
  private final QuadaRexRepositoryModule module;

  private final W5.f<QuadaRexLocalCache> dataSourceProvider;

  public LocalDataSourceFactory(QuadaRexRepositoryModule module,
      W5.f<QuadaRexLocalCache> dataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public AuthStore get() {
    return provideLocalDataSource(module, dataSourceProvider.get());
  }

  public static LocalDataSourceFactory create(QuadaRexRepositoryModule module,
      W5.f<QuadaRexLocalCache> dataSourceProvider) {
    return new LocalDataSourceFactory(module, dataSourceProvider);
  }

  /**
   * Static form for callers that resolved the cache themselves.
   */
  public static AuthStore provideLocalDataSource(QuadaRexRepositoryModule instance,
      QuadaRexLocalCache dataSource) {
    return W5.e_2.f(instance.provideLocalDataSource(dataSource));
  }
}
