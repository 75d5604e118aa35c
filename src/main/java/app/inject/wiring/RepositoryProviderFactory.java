/*
 * Factory for AccountInfoStore: get resolves the fragment and lets AccountInfoModule wrap it.
 */
package app.inject.wiring;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;
import app.ui.PreferencesFragment;
import about.navigation.AccountInfoStore;

public final class RepositoryProviderFactory implements Factory<AccountInfoStore> {
  private final AccountInfoModule module;

  private final Provider<PreferencesFragment> fragmentProvider;

  public RepositoryProviderFactory(AccountInfoModule module,
      Provider<PreferencesFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public AccountInfoStore get() {
    // Each call builds a new store around whatever fragment the provider returns at that moment.
    return provideRepository(module, fragmentProvider.get());
  }

  public static RepositoryProviderFactory create(AccountInfoModule module,
      Provider<PreferencesFragment> fragmentProvider) {
    return new RepositoryProviderFactory(module, fragmentProvider);
  }

  public static AccountInfoStore provideRepository(
      AccountInfoModule module, PreferencesFragment fragment) {
    // A null store from the module makes checkNotNullFromProvides throw here.
    return Preconditions.checkNotNullFromProvides(module.provideRepository(fragment));
  }
}
