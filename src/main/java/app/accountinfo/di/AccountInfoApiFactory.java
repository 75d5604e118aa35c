/*
 * Supplies AccountInfoApi. get() resolves the current AccountSyncFragment and passes it to
 * RetrofitServiceModule.createApi, which builds a new Retrofit client from the fragment's session
 * and domain on every call.
 */
package app.accountinfo.di;

import api.AccountInfoApi;
import app.sync.account.AccountSyncFragment;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AccountInfoApiFactory implements Factory<AccountInfoApi> {
  private final RetrofitServiceModule module;

  private final Provider<AccountSyncFragment> fragmentProvider;

  public AccountInfoApiFactory(RetrofitServiceModule module,
      Provider<AccountSyncFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public AccountInfoApi get() {
    return provideApi(module, fragmentProvider.get());
  }

  public static AccountInfoApiFactory create(RetrofitServiceModule module,
      Provider<AccountSyncFragment> fragmentProvider) {
    return new AccountInfoApiFactory(module, fragmentProvider);
  }

  public static AccountInfoApi provideApi(RetrofitServiceModule module, AccountSyncFragment fragment) {
    // A null result from createApi fails here with NullPointerException rather than being
    // injected.
    return Preconditions.checkNotNullFromProvides(module.createApi(fragment));
  }
}
