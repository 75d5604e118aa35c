/*
 * Factory for the account info middleware list: get resolves the store provider and passes the
 * store to AccountInfoModule.provideProcessors.
 */
package app.inject.wiring;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;
import aboutaction.AccountInfoAction;
import abouteffect.AccountInfoEffect;
import about.navigation.AccountInfoStore;
import about.state.AboutViewState;
import middleware.Middleware;

import java.util.List;

public final class ProcessorListProviderFactory implements
    Factory<List<Middleware<AccountInfoAction, AccountInfoEffect, AboutViewState>>> {
  private final AccountInfoModule module;

  private final Provider<AccountInfoStore> repositoryProvider;

  public ProcessorListProviderFactory(AccountInfoModule module,
      Provider<AccountInfoStore> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public List<Middleware<AccountInfoAction, AccountInfoEffect, AboutViewState>> get() {
    // This class caches no list; each call asks the store provider again and builds a new list.
    return provideProcessors(module, repositoryProvider.get());
  }

  public static ProcessorListProviderFactory create(AccountInfoModule module,
      Provider<AccountInfoStore> repositoryProvider) {
    return new ProcessorListProviderFactory(module, repositoryProvider);
  }

  public static List<Middleware<AccountInfoAction, AccountInfoEffect, AboutViewState>> provideProcessors(
          AccountInfoModule module, AccountInfoStore repository) {
    // A null list from the module is rejected by checkNotNullFromProvides instead of being passed
    // on.
    return Preconditions.checkNotNullFromProvides(module.provideProcessors(repository));
  }
}
