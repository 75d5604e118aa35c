/*
 * Dagger factory for the multi-tenant read delegate. get() takes a host fragment and a login
 * session from their providers and has the module combine them into the delegate. The static
 * create and provide methods serve generated code that builds the factory or calls the module
 * directly.
 */
package app.connector.wiring;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.dorvitro.connector.domain.usecase.ConnectorMainReadUseCase;

import app.login.session.LoginSession;

import switchaccount.ui.SwitchAccountFragment;

public final class MultiTenantReadDelegateFactory implements Factory<ConnectorMainReadUseCase.MultiTenantReadDelegate> {
  private final ConnectorMainReadModule module;

  private final Provider<SwitchAccountFragment> hostProvider;

  private final Provider<LoginSession> sessionProvider;

  public MultiTenantReadDelegateFactory(ConnectorMainReadModule module,
      Provider<SwitchAccountFragment> hostProvider, Provider<LoginSession> sessionProvider) {
    this.module = module;
    this.hostProvider = hostProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ConnectorMainReadUseCase.MultiTenantReadDelegate get() {
    // Both providers are queried on every call, so each delegate gets the fragment and session
    // current at that moment.
    return provideMultiTenantDelegate(module, hostProvider.get(), sessionProvider.get());
  }

  public static MultiTenantReadDelegateFactory create(ConnectorMainReadModule module,
      Provider<SwitchAccountFragment> hostProvider, Provider<LoginSession> sessionProvider) {
    return new MultiTenantReadDelegateFactory(module, hostProvider, sessionProvider);
  }

  public static ConnectorMainReadUseCase.MultiTenantReadDelegate provideMultiTenantDelegate(
      ConnectorMainReadModule module, SwitchAccountFragment host, LoginSession loginSession) {
    // A null delegate from the module throws here instead of surfacing later inside the read use
    // case.
    return Preconditions.checkNotNullFromProvides(module.createMultiTenantDelegate(host, loginSession));
  }
}
