package app.connector.wiring;

import W5.c_2;
import W5.e_2;
import W5.f;

import com.dorvitro.connector.domain.usecase.ConnectorMainReadUseCase;

import app.login.session.LoginSession;

import switchaccount.ui.SwitchAccountFragment;

/**
 * Each get() pulls the host fragment and then the login session from their providers, and builds a
 * new delegate from them.
 */
public final class MultiTenantReadDelegateFactory implements c_2<ConnectorMainReadUseCase.MultiTenantReadDelegate> {
  private final ConnectorMainReadModule module;

  private final f<SwitchAccountFragment> hostProvider;

  private final f<LoginSession> sessionProvider;

  public MultiTenantReadDelegateFactory(ConnectorMainReadModule module,
      f<SwitchAccountFragment> hostProvider, f<LoginSession> sessionProvider) {
    this.module = module;
    this.hostProvider = hostProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ConnectorMainReadUseCase.MultiTenantReadDelegate get() {
    // The host supplies the AccountManager context. The session backs the member, session, tenant
    // domain and tenant id getters.
    return provideMultiTenantDelegate(module, hostProvider.get(), sessionProvider.get());
  }

  public static MultiTenantReadDelegateFactory create(ConnectorMainReadModule module,
      f<SwitchAccountFragment> hostProvider, f<LoginSession> sessionProvider) {
    return new MultiTenantReadDelegateFactory(module, hostProvider, sessionProvider);
  }

  public static ConnectorMainReadUseCase.MultiTenantReadDelegate provideMultiTenantDelegate(
      ConnectorMainReadModule module, SwitchAccountFragment host, LoginSession loginSession) {
    return e_2.f(module.createMultiTenantDelegate(host, loginSession));
  }
}
