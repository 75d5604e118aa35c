package app.connector.wiring;

import W5.c_2;
import W5.e_2;
import W5.f;

import com.dorvitro.connector.domain.usecase.ConnectorMainAccountUseCase;

import switchaccount.ui.SwitchAccountFragment;

/**
 * Each get() reads the host fragment from hostProvider at that moment and builds a new logout
 * delegate from it.
 */
public final class LogoutDelegateFactory implements c_2<ConnectorMainAccountUseCase.logoutDelegate> {
  private final ConnectorMainAccountModule module;

  private final f<SwitchAccountFragment> hostProvider;

  public LogoutDelegateFactory(ConnectorMainAccountModule module,
      f<SwitchAccountFragment> hostProvider) {
    this.module = module;
    this.hostProvider = hostProvider;
  }

  @Override
  public ConnectorMainAccountUseCase.logoutDelegate get() {
    return provideLogoutDelegate(module, hostProvider.get());
  }

  public static LogoutDelegateFactory create(ConnectorMainAccountModule module,
      f<SwitchAccountFragment> hostProvider) {
    return new LogoutDelegateFactory(module, hostProvider);
  }

  /**
   * Static form that needs no factory instance. The module's delegate is returned through e_2.f.
   */
  public static ConnectorMainAccountUseCase.logoutDelegate provideLogoutDelegate(
      ConnectorMainAccountModule module, SwitchAccountFragment host) {
    return e_2.f(module.provideLogoutDelegate(host));
  }
}
