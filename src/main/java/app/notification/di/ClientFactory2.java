/*
 * Dagger-style factory that yields a PushRegistrationManager. On every get call it asks its two
 * providers for an Application and a TokenProvider, and passes both, along with the stored
 * ClientModule, to createClient.
 */
package app.notification.di;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import android.app.Application;

import app.push3.PushRegistrationManager;
import delegate.TokenProvider;

public final class ClientFactory2 implements Factory<PushRegistrationManager> {
  private final ClientModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<TokenProvider> configProvider;

  public ClientFactory2(ClientModule module, Provider<Application> applicationProvider,
      Provider<TokenProvider> configProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  public static ClientFactory2 create(ClientModule module,
      Provider<Application> applicationProvider, Provider<TokenProvider> configProvider) {
    return new ClientFactory2(module, applicationProvider, configProvider);
  }

  /**
   * Static, so callers that already hold the dependencies can build the client directly;
   * checkNotNullFromProvides throws if createClient returns null instead of passing null on.
   */
  public static PushRegistrationManager provideClient(ClientModule module, Application application,
      TokenProvider config) {
    return Preconditions.checkNotNullFromProvides(module.createClient(application, config));
  }

  /**
   * Each call runs createClient again, and that method constructs a new manager every time.
   */
  @Override public PushRegistrationManager get() {
    return provideClient(module, applicationProvider.get(), configProvider.get());
  }
}
