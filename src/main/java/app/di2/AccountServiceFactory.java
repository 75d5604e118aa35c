/*
 * Dagger factory for AccountService: each get() resolves the fragment, RepositoryProvider and
 * LoginSession providers in that order and passes the three instances to
 * AccountModule.createAccountService. Nothing is cached, so every call builds a new service, and
 * checkNotNull throws NullPointerException if the module returns null.
 */
package app.di2;

import service.AccountService;

import app.account.selection.AccountSelectionFragment;
import app.login.session.LoginSession;

import com.dorvitro.repository.RepositoryProvider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountServiceFactory implements Factory<AccountService> {
  private final AccountModule module;
  private final Provider<AccountSelectionFragment> fragmentProvider;
  private final Provider<RepositoryProvider> repositoryProvider;
  private final Provider<LoginSession> clientProvider;

  public AccountServiceFactory(
          AccountModule module,
          Provider<AccountSelectionFragment> fragmentProvider,
          Provider<RepositoryProvider> repositoryProvider,
          Provider<LoginSession> clientProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.repositoryProvider = repositoryProvider;
    this.clientProvider = clientProvider;
  }

  public static AccountServiceFactory create(
          AccountModule module,
          Provider<AccountSelectionFragment> fragmentProvider,
          Provider<RepositoryProvider> repositoryProvider,
          Provider<LoginSession> clientProvider) {
    return new AccountServiceFactory(module, fragmentProvider, repositoryProvider, clientProvider);
  }

  /**
   * Static path for callers that already hold the three instances; its parameters receive plain
   * objects, not providers.
   */
  public static AccountService provide(
          AccountModule module,
                AccountSelectionFragment fragmentProvider,
                RepositoryProvider repositoryProvider,
                LoginSession clientProvider) {
    return Preconditions.checkNotNull(
        module.createAccountService(fragmentProvider, repositoryProvider, clientProvider));
  }

  @Override
  public AccountService get() {
    // The fragment is fetched here and createAccountService reads its activity immediately, so the
    // activity used is the one attached at this call.
    return provide(module, fragmentProvider.get(), repositoryProvider.get(), clientProvider.get());
  }
}
