/*
 * Dagger factory for LoginCheckApi: each get() takes an ApiService2 from its provider and passes
 * it to AccountDataModule.createAccountStore, which wraps it in a new LoginCheckApiImpl. A null
 * result from the module throws NullPointerException through checkNotNull.
 */
package app.di2;

import network.ApiService2;

import app.account.LoginCheckApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountStoreFactory implements Factory<LoginCheckApi> {
  private final AccountDataModule module;
  private final Provider<ApiService2> apiProvider;

  public AccountStoreFactory(
      AccountDataModule module,
      Provider<ApiService2> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  public static AccountStoreFactory create(
      AccountDataModule module,
      Provider<ApiService2> apiProvider) {
    return new AccountStoreFactory(module, apiProvider);
  }

  public static LoginCheckApi provide(
      AccountDataModule module,
      ApiService2 apiProvider) {
    return Preconditions.checkNotNull(
        module.createAccountStore(apiProvider));
  }

  @Override
  public LoginCheckApi get() {
    return provide(module, apiProvider.get());
  }
}
