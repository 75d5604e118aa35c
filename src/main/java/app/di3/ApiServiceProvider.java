/*
 * Supplies MemberIdsRetrofitService: get() resolves the base URL and OkHttpClient from their
 * providers, then the static provide hands them to ApiModule.provideApi and checks the result.
 */
package app.di3;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;
import okhttp3.OkHttpClient;
import remote.MemberIdsRetrofitService;

public final class ApiServiceProvider implements Factory<MemberIdsRetrofitService> {
  private final ApiModule module;

  private final Provider<String> baseUrl;

  private final Provider<OkHttpClient> client;

  public ApiServiceProvider(ApiModule module, Provider<String> baseUrl,
      Provider<OkHttpClient> client) {
    this.module = module;
    this.baseUrl = baseUrl;
    this.client = client;
  }

  public static ApiServiceProvider create(ApiModule module, Provider<String> baseUrl,
      Provider<OkHttpClient> client) {
    return new ApiServiceProvider(module, baseUrl, client);
  }

  public static MemberIdsRetrofitService provide(ApiModule module, String baseUrl,
      OkHttpClient client) {
    // checkNotNullFromProvides turns a null from provideApi into a NullPointerException instead of
    // returning it.
    return Preconditions.checkNotNullFromProvides(module.provideApi(baseUrl, client));
  }

  @Override public MemberIdsRetrofitService get() {
    // No instance is kept between calls, so each get() yields a newly built Retrofit service over
    // the current provider values.
    return provide(module, baseUrl.get(), client.get());
  }
}
