package app.inject.wiring;

import injection.Factories;
import injection.Factory;
import app.ui.PreferencesFragment;
import store.AccountInfoStore;

public final class RepositoryProviderFactory implements Factory<AccountInfoStore> {
  public static AccountInfoStore provideRepository(
      AccountInfoModule module, PreferencesFragment fragment) {
    // Creation is left entirely to the module's provideRepository.
    return Factories.of(module.provideRepository(fragment));
  }
}
