package app.connector.wiring;

import W5.c_2;
import W5.e_2;
import W5.f;

import com.dorvitro.connector.domain.usecase.ConnectorMainAccountUseCase;

import switchaccount.ui.SwitchAccountFragment;

/**
 * Each get() reads the host fragment from hostProvider at that moment and builds a new check-me
 * delegate from it.
 */
public final class CheckMeDelegateFactory implements c_2<ConnectorMainAccountUseCase.checkMeDelegate> {
  private final ConnectorMainAccountModule module;

  private final f<SwitchAccountFragment> hostProvider;

  public CheckMeDelegateFactory(ConnectorMainAccountModule module,
      f<SwitchAccountFragment> hostProvider) {
    this.module = module;
    this.hostProvider = hostProvider;
  }

  @Override
  public ConnectorMainAccountUseCase.checkMeDelegate get() {
    return provideCheckMeDelegate(module, hostProvider.get());
  }

  public static CheckMeDelegateFactory create(ConnectorMainAccountModule module,
      f<SwitchAccountFragment> hostProvider) {
    return new CheckMeDelegateFactory(module, hostProvider);
  }

  /**
   * Static form that needs no factory instance. The module's delegate is returned through e_2.f.
   */
  public static ConnectorMainAccountUseCase.checkMeDelegate provideCheckMeDelegate(
      ConnectorMainAccountModule module, SwitchAccountFragment host) {
    return e_2.f(module.provideCheckMeDelegate(host));
  }
}
