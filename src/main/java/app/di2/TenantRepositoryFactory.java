/*
 * Dagger factory for AccountRemoteApi: each get() takes an ApiService2 from its provider and has
 * TenantModule.createTenantRepository wrap it, with the current build info, in a new
 * ApiServiceImpl. checkNotNull throws NullPointerException if the module returns null.
 */
package app.di2;

import network.ApiService2;

import app.account.AccountRemoteApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TenantRepositoryFactory implements Factory<AccountRemoteApi> {
  private final TenantModule module;
  private final Provider<ApiService2> apiProvider;

  public TenantRepositoryFactory(
      TenantModule module,
      Provider<ApiService2> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  public static TenantRepositoryFactory create(
      TenantModule module,
      Provider<ApiService2> apiProvider) {
    return new TenantRepositoryFactory(module, apiProvider);
  }

  public static AccountRemoteApi provide(
      TenantModule module,
      ApiService2 apiProvider) {
    return Preconditions.checkNotNull(
        module.createTenantRepository(apiProvider));
  }

  @Override
  public AccountRemoteApi get() {
    return provide(module, apiProvider.get());
  }
}
