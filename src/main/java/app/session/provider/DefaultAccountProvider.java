/*
 * Dagger factory whose get() calls AccountProviderModule.defaultAccount on every request, creating
 * a new RepositoryProvider each time; if the returned session is null, checkNotNullFromProvides
 * throws NullPointerException.
 */
package app.session.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.login.session.LoginSession;

public final class DefaultAccountProvider implements Factory<LoginSession> {
  private final AccountProviderModule module;

  public DefaultAccountProvider(AccountProviderModule module) {
    this.module = module;
  }

  @Override
  public LoginSession get() {
    return provideDefaultAccount(module);
  }

  public static DefaultAccountProvider create(AccountProviderModule module) {
    return new DefaultAccountProvider(module);
  }

  public static LoginSession provideDefaultAccount(AccountProviderModule module) {
    return Preconditions.checkNotNullFromProvides(module.defaultAccount());
  }
}
