package login.approval.di;

import network.api.ApiService;

import okhttp3.OkHttpClient;

/**
 * Each get() reads the client and base URL from their providers, so every call yields a fresh
 * ApiService.
 */
public final class ApiServiceFactory implements W5.c_2<ApiService> {
  private final RetrofitModule module;

  private final W5.f<OkHttpClient> clientProvider;

  private final W5.f<String> baseUrlProvider;

  public ApiServiceFactory(RetrofitModule module, W5.f<OkHttpClient> clientProvider,
      W5.f<String> baseUrlProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public ApiService get() {
    return provideApiService(module, clientProvider.get(), baseUrlProvider.get());
  }

  public static ApiServiceFactory create(RetrofitModule module,
      W5.f<OkHttpClient> clientProvider, W5.f<String> baseUrlProvider) {
    return new ApiServiceFactory(module, clientProvider, baseUrlProvider);
  }

  /**
   * Static form for callers that already hold the client and base URL.
   */
  public static ApiService provideApiService(RetrofitModule instance, OkHttpClient client,
      String baseUrl) {
    return W5.e_2.f(instance.createApiService(client, baseUrl));
  }
}
