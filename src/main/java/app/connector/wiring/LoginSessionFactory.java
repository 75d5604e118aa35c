package app.connector.wiring;

import W5.c_2;
import W5.e_2;

import app.login.session.LoginSession;

/**
 * Has no dependencies beyond the module. Each get() returns whatever the module's createRepository
 * gives.
 */
public final class LoginSessionFactory implements c_2<LoginSession> {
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
    return e_2.f(module.createRepository());
  }
}
