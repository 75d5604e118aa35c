package app.notification.di;

import android.app.Application;

import app.push3.PushRegistrationManager;
import delegate.TokenProvider;

/**
 * Supplies the push registration manager from the Application and the token config, each resolved
 * through a provider.
 */
public final class ClientFactory2 implements W5.c_2<PushRegistrationManager> {
  private final ClientModule module;

  private final W5.f<Application> applicationProvider;

  private final W5.f<TokenProvider> configProvider;

  public ClientFactory2(ClientModule module, W5.f<Application> applicationProvider,
      W5.f<TokenProvider> configProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  public static ClientFactory2 create(ClientModule module,
      W5.f<Application> applicationProvider, W5.f<TokenProvider> configProvider) {
    return new ClientFactory2(module, applicationProvider, configProvider);
  }

  public static PushRegistrationManager provideClient(ClientModule module, Application application,
      TokenProvider config) {
    return W5.e_2.f(module.createClient(application, config));
  }

  /**
   * Both providers are resolved on each call, and the module builds a new login component and
   * manager every time.
   */
  @Override public PushRegistrationManager get() {
    return provideClient(module, applicationProvider.get(), configProvider.get());
  }
}
