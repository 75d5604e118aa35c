package app.inject.wiring;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.ui.PreferencesFragment;
import store.AccountInfoStore;

public final class RepositoryProviderFactory implements Factory<AccountInfoStore> {
  public static AccountInfoStore provideRepository(
      AccountInfoModule module, PreferencesFragment fragment) {
    // Creation is left entirely to the module's provideRepository.
    return Preconditions.checkNotNullFromProvides(module.provideRepository(fragment));
  }
}
