/*
 * Dagger factory that supplies the check-me delegate by passing the host fragment from its
 * provider to the module's provideCheckMeDelegate, rejecting a null result; the static create and
 * provide methods give generated code a factory or a direct call.
 */
package app.connector.wiring;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.dorvitro.connector.domain.usecase.ConnectorMainAccountUseCase;

import switchaccount.ui.SwitchAccountFragment;

public final class CheckMeDelegateFactory implements Factory<ConnectorMainAccountUseCase.checkMeDelegate> {
  private final ConnectorMainAccountModule module;

  private final Provider<SwitchAccountFragment> hostProvider;

  public CheckMeDelegateFactory(ConnectorMainAccountModule module,
      Provider<SwitchAccountFragment> hostProvider) {
    this.module = module;
    this.hostProvider = hostProvider;
  }

  @Override
  public ConnectorMainAccountUseCase.checkMeDelegate get() {
    // The fragment is fetched on every get(), so each delegate is bound to whatever fragment the
    // provider yields at that moment.
    return provideCheckMeDelegate(module, hostProvider.get());
  }

  public static CheckMeDelegateFactory create(ConnectorMainAccountModule module,
      Provider<SwitchAccountFragment> hostProvider) {
    return new CheckMeDelegateFactory(module, hostProvider);
  }

  public static ConnectorMainAccountUseCase.checkMeDelegate provideCheckMeDelegate(
      ConnectorMainAccountModule module, SwitchAccountFragment host) {
    return Preconditions.checkNotNullFromProvides(module.provideCheckMeDelegate(host));
  }
}
