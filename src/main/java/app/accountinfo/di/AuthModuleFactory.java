/*
 * Supplies AuthRepository by resolving the fragment and the AccountInfoApi and passing them to
 * AuthModule.createAuthRepository. Nothing is cached, so each get() pulls an AccountInfoApi from
 * its provider again and builds a new mapper and remote source.
 */
package app.accountinfo.di;

import api.AccountInfoApi;
import app.sync.account.AccountSyncFragment;
import domain.AuthRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AuthModuleFactory implements Factory<AuthRepository> {
  private final AuthModule module;

  private final Provider<AccountSyncFragment> fragmentProvider;

  private final Provider<AccountInfoApi> accountInfoApiProvider;

  public AuthModuleFactory(AuthModule module, Provider<AccountSyncFragment> fragmentProvider,
      Provider<AccountInfoApi> accountInfoApiProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.accountInfoApiProvider = accountInfoApiProvider;
  }

  @Override
  public AuthRepository get() {
    // The fragment is resolved before the API, in argument order.
    return provideAuthRepository(module, fragmentProvider.get(), accountInfoApiProvider.get());
  }

  public static AuthModuleFactory create(AuthModule module,
      Provider<AccountSyncFragment> fragmentProvider, Provider<AccountInfoApi> accountInfoApiProvider) {
    return new AuthModuleFactory(module, fragmentProvider, accountInfoApiProvider);
  }

  public static AuthRepository provideAuthRepository(AuthModule module, AccountSyncFragment fragment,
      AccountInfoApi accountInfoApi) {
    // A null repository from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.createAuthRepository(fragment, accountInfoApi));
  }
}
