package login.approval.di;

import app.account.QuadaRexApi;

import network.api.ApiService;

/**
 * Each get() takes the ApiService from its provider and builds a new remote data source around it.
 */
public final class RemoteDataSourceFactory implements W5.c_2<QuadaRexApi> {
  private final QuadaRexRepositoryModule module;

  private final W5.f<ApiService> serviceProvider;

  public RemoteDataSourceFactory(QuadaRexRepositoryModule module,
      W5.f<ApiService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public QuadaRexApi get() {
    return provideRemoteDataSource(module, serviceProvider.get());
  }

  public static RemoteDataSourceFactory create(QuadaRexRepositoryModule module,
      W5.f<ApiService> serviceProvider) {
    return new RemoteDataSourceFactory(module, serviceProvider);
  }

  /**
   * Static form for callers that already hold an ApiService.
   */
  public static QuadaRexApi provideRemoteDataSource(
      QuadaRexRepositoryModule instance, ApiService service) {
    return W5.e_2.f(instance.provideRemoteDataSource(service));
  }
}
