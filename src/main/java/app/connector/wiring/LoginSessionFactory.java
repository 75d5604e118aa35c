/*
 * Dagger factory for the login session. get() and the static provideSession both call the module's
 * createRepository and throw if it returns null; create wraps a module in a new factory.
 */
package app.connector.wiring;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.login.session.LoginSession;

public final class LoginSessionFactory implements Factory<LoginSession> {
  private final ConnectorMainReadModule module;

  public LoginSessionFactory(ConnectorMainReadModule module) {
    this.module = module;
  }

  @Override
  public LoginSession get() {
    return provideSession(module);
  }

  public static LoginSessionFactory create(ConnectorMainReadModule module) {
    return new LoginSessionFactory(module);
  }

  public static LoginSession provideSession(ConnectorMainReadModule module) {
    return Preconditions.checkNotNullFromProvides(module.createRepository());
  }
}
