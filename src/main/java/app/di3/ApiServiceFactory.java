/*
 * Supplies TenantRetrofitService: every get() reads the base URL and OkHttpClient from their
 * providers and passes them to RetrofitModule.provideRetrofit through the static provide, which
 * callers already holding plain values can call directly.
 */
package app.di3;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;
import okhttp3.OkHttpClient;
import remote.TenantRetrofitService;

public final class ApiServiceFactory implements Factory<TenantRetrofitService> {
  private final RetrofitModule module;

  private final Provider<String> baseUrl;

  private final Provider<OkHttpClient> client;

  public ApiServiceFactory(RetrofitModule module, Provider<String> baseUrl,
      Provider<OkHttpClient> client) {
    this.module = module;
    this.baseUrl = baseUrl;
    this.client = client;
  }

  public static ApiServiceFactory create(RetrofitModule module, Provider<String> baseUrl,
      Provider<OkHttpClient> client) {
    return new ApiServiceFactory(module, baseUrl, client);
  }

  public static TenantRetrofitService provide(RetrofitModule module, String baseUrl,
      OkHttpClient client) {
    // Throws NullPointerException if provideRetrofit returns null, so a null service never reaches
    // a caller.
    return Preconditions.checkNotNullFromProvides(module.provideRetrofit(baseUrl, client));
  }

  @Override public TenantRetrofitService get() {
    // Nothing is cached here, so each get() builds a new Retrofit instance and service.
    return provide(module, baseUrl.get(), client.get());
  }
}
