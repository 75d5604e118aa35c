/*
 * Dagger factory for DriveLegacyDelegate: each get() fetches the fragment and passes it to
 * LoginStateModule.createLoginState, which returns a new delegate that answers false and completes
 * updates at once. checkNotNull throws NullPointerException on a null result.
 */
package app.di2;

import delegate.DriveLegacyFacade;

import app.account.selection.AccountSelectionFragment;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoginStateProviderFactory implements  Factory<DriveLegacyFacade.DriveLegacyDelegate> {
  private final LoginStateModule module;
  private final Provider<AccountSelectionFragment> fragmentProvider;

  public LoginStateProviderFactory(
          LoginStateModule module,
          Provider<AccountSelectionFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static LoginStateProviderFactory create(
          LoginStateModule module,
          Provider<AccountSelectionFragment> fragmentProvider) {
    return new LoginStateProviderFactory(module, fragmentProvider);
  }

  public static DriveLegacyFacade.DriveLegacyDelegate provide(
          LoginStateModule module,
          AccountSelectionFragment fragmentProvider) {
    return Preconditions.checkNotNull(
        module.createLoginState(fragmentProvider));
  }

  @Override
  public DriveLegacyFacade.DriveLegacyDelegate get() {
    // Every call yields a distinct delegate instance, though all behave the same.
    return provide(module, fragmentProvider.get());
  }
}
