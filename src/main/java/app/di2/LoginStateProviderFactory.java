package app.di2;

import delegate.DriveLegacyFacade;

import app.account.selection.AccountSelectionFragment;

import inject.Factories;
import inject.Factory;
import inject.Provider;

/**
 * Supplies the DriveLegacyDelegate from createLoginState; fragmentProvider is resolved on every
 * get() because createLoginState takes a fragment.
 */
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
    return Factories.checkNotNull(
        module.createLoginState(fragmentProvider));
  }

  @Override
  public DriveLegacyFacade.DriveLegacyDelegate get() {
    return provide(module, fragmentProvider.get());
  }
}
