/*
 * Dagger factory for ApiService2: each get() takes an OkHttpClient and a base-URL string from its
 * providers and has RetrofitModule.createApiService build a Retrofit service proxy from them.
 * checkNotNull throws NullPointerException on a null result.
 */
package app.di2;

import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

import network.ApiService2;

public final class ApiServiceFactory implements Factory<ApiService2> {
  private final RetrofitModule module;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<String> baseUrlProvider;

  public ApiServiceFactory(
      RetrofitModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<String> baseUrlProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  public static ApiServiceFactory create(
      RetrofitModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<String> baseUrlProvider) {
    return new ApiServiceFactory(module, clientProvider, baseUrlProvider);
  }

  public static ApiService2 provide(
      RetrofitModule module,
      OkHttpClient clientProvider,
      String baseUrlProvider) {
    return Preconditions.checkNotNull(
        module.createApiService(clientProvider, baseUrlProvider));
  }

  @Override
  public ApiService2 get() {
    // Each call builds a new Retrofit instance and proxy, reading the base URL anew from its
    // provider.
    return provide(module, clientProvider.get(), baseUrlProvider.get());
  }
}
