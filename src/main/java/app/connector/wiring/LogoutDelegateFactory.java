/*
 * Dagger factory for the logout delegate. get() takes the host fragment from its provider and
 * passes it, with the module, to provideLogoutDelegate, which builds the delegate through the
 * module and rejects a null result.
 */
package app.connector.wiring;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.dorvitro.connector.domain.usecase.ConnectorMainAccountUseCase;

import switchaccount.ui.SwitchAccountFragment;

public final class LogoutDelegateFactory implements Factory<ConnectorMainAccountUseCase.logoutDelegate> {
  private final ConnectorMainAccountModule module;

  private final Provider<SwitchAccountFragment> hostProvider;

  public LogoutDelegateFactory(ConnectorMainAccountModule module,
      Provider<SwitchAccountFragment> hostProvider) {
    this.module = module;
    this.hostProvider = hostProvider;
  }

  @Override
  public ConnectorMainAccountUseCase.logoutDelegate get() {
    // A new delegate is built on each call; nothing is cached here.
    return provideLogoutDelegate(module, hostProvider.get());
  }

  public static LogoutDelegateFactory create(ConnectorMainAccountModule module,
      Provider<SwitchAccountFragment> hostProvider) {
    return new LogoutDelegateFactory(module, hostProvider);
  }

  public static ConnectorMainAccountUseCase.logoutDelegate provideLogoutDelegate(
      ConnectorMainAccountModule module, SwitchAccountFragment host) {
    return Preconditions.checkNotNullFromProvides(module.provideLogoutDelegate(host));
  }
}
