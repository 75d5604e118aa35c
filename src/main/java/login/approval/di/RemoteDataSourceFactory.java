/*
 * Dagger factory that passes an ApiService from its provider to
 * QuadaRexRepositoryModule.provideRemoteDataSource, which wraps it in a
 * QuadaRexRemoteDataSourceImpl exposed as a QuadaRexApi. Each get() asks the provider again and
 * builds a new data source.
 */
package login.approval.di;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import app.account.QuadaRexApi;

import api.ApiService;

public final class RemoteDataSourceFactory implements Factory<QuadaRexApi> {
  private final QuadaRexRepositoryModule module;

  private final Provider<ApiService> serviceProvider;

  public RemoteDataSourceFactory(QuadaRexRepositoryModule module,
      Provider<ApiService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public QuadaRexApi get() {
    return provideRemoteDataSource(module, serviceProvider.get());
  }

  public static RemoteDataSourceFactory create(QuadaRexRepositoryModule module,
      Provider<ApiService> serviceProvider) {
    return new RemoteDataSourceFactory(module, serviceProvider);
  }

  public static QuadaRexApi provideRemoteDataSource(
      QuadaRexRepositoryModule instance, ApiService service) {
    // A null result from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteDataSource(service));
  }
}
