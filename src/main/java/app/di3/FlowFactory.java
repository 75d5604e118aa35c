/*
 * Supplies MemberIdsApi: get() takes the Retrofit MemberIdsRetrofitService from its provider and
 * passes it to FlowModule.provideFlow, which wraps it in a new MemberIdsApiImpl.
 */
package app.di3;

import app.account.MemberIdsApi;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;
import remote.MemberIdsRetrofitService;

public final class FlowFactory implements Factory<MemberIdsApi> {
  private final FlowModule module;

  private final Provider<MemberIdsRetrofitService> api;

  public FlowFactory(FlowModule module,
      Provider<MemberIdsRetrofitService> api) {
    this.module = module;
    this.api = api;
  }

  public static FlowFactory create(FlowModule module,
      Provider<MemberIdsRetrofitService> api) {
    return new FlowFactory(module, api);
  }

  public static MemberIdsApi provide(FlowModule module, MemberIdsRetrofitService api) {
    // Throws NullPointerException if provideFlow returns null, so callers get a non-null API.
    return Preconditions.checkNotNullFromProvides(module.provideFlow(api));
  }

  @Override public MemberIdsApi get() {
    return provide(module, api.get());
  }
}
