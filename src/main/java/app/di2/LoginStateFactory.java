/*
 * Dagger factory for DriveLegacyFacade: each get() fetches a DriveLegacyDelegate and passes it to
 * LoginStateModule.createLoginStateStore, which wraps it in a new facade. checkNotNull throws
 * NullPointerException on a null result, and the static provide does the same for a delegate
 * already in hand.
 */
package app.di2;

import delegate.DriveLegacyFacade;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoginStateFactory implements Factory<DriveLegacyFacade> {
  private final LoginStateModule module;
  private final Provider<DriveLegacyFacade.DriveLegacyDelegate> stateProvider;

  public LoginStateFactory(
          LoginStateModule module,
          Provider<DriveLegacyFacade.DriveLegacyDelegate> stateProvider) {
    this.module = module;
    this.stateProvider = stateProvider;
  }

  public static LoginStateFactory create(
          LoginStateModule module,
          Provider<DriveLegacyFacade.DriveLegacyDelegate> stateProvider) {
    return new LoginStateFactory(module, stateProvider);
  }

  public static DriveLegacyFacade provide(
          LoginStateModule module,
          DriveLegacyFacade.DriveLegacyDelegate stateProvider) {
    return Preconditions.checkNotNull(
        module.createLoginStateStore(stateProvider));
  }

  @Override
  public DriveLegacyFacade get() {
    return provide(module, stateProvider.get());
  }
}
