/*
 * Dagger factory whose get() asks AccountProviderModule.currentAccount for the login session each
 * time, so every call builds a new RepositoryProvider; a null session makes
 * checkNotNullFromProvides throw NullPointerException.
 */
package app.session.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.login.session.LoginSession;

public final class CurrentAccountProvider implements Factory<LoginSession> {
  private final AccountProviderModule module;

  public CurrentAccountProvider(AccountProviderModule module) {
    this.module = module;
  }

  @Override
  public LoginSession get() {
    return provideCurrentAccount(module);
  }

  public static CurrentAccountProvider create(AccountProviderModule module) {
    return new CurrentAccountProvider(module);
  }

  public static LoginSession provideCurrentAccount(AccountProviderModule module) {
    return Preconditions.checkNotNullFromProvides(module.currentAccount());
  }
}
