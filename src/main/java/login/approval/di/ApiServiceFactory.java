/*
 * Dagger factory that yields an ApiService. It reads an OkHttpClient and a base URL from its two
 * providers and passes them to RetrofitModule.createApiService. get() asks both providers again on
 * each call, so the factory itself keeps nothing between calls.
 */
package login.approval.di;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import api.ApiService;

import okhttp3.OkHttpClient;

public final class ApiServiceFactory implements Factory<ApiService> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<String> baseUrlProvider;

  public ApiServiceFactory(RetrofitModule module, Provider<OkHttpClient> clientProvider,
      Provider<String> baseUrlProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  /**
   * The client is read before the base URL, following the argument order. Whatever caching the two
   * providers do decides whether instances are shared.
   */
  @Override
  public ApiService get() {
    return provideApiService(module, clientProvider.get(), baseUrlProvider.get());
  }

  public static ApiServiceFactory create(RetrofitModule module,
      Provider<OkHttpClient> clientProvider, Provider<String> baseUrlProvider) {
    return new ApiServiceFactory(module, clientProvider, baseUrlProvider);
  }

  public static ApiService provideApiService(RetrofitModule instance, OkHttpClient client,
      String baseUrl) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null service.
    return Preconditions.checkNotNullFromProvides(instance.createApiService(client, baseUrl));
  }
}
