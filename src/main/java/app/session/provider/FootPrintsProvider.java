/*
 * Dagger factory that reads the session from the injected provider on each get() and returns its
 * login footprints through AccountMapper.footPrints. Unlike the other session values, this one is
 * not gated on login state, so a logged-out session yields whatever list it holds. A null list
 * makes checkNotNullFromProvides throw NullPointerException.
 */
package app.session.provider;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import com.dorvitro.entity.LoginFootPrint;

import java.util.List;

import app.login.session.LoginSession;

/**
 * LoginSession을 받아서 loginFootPrints를 반환하는 Provider
 */
public final class FootPrintsProvider implements Factory<List<LoginFootPrint>> {
  private final AccountMapper mapper;
  private final Provider<LoginSession> accountProvider;

  public FootPrintsProvider(AccountMapper mapper, Provider<LoginSession> accountProvider) {
    this.mapper = mapper;
    this.accountProvider = accountProvider;
  }

  @Override
  public List<LoginFootPrint> get() {
    return provideFootPrints(mapper, accountProvider.get());
  }

  public static FootPrintsProvider create(AccountMapper mapper, Provider<LoginSession> accountProvider) {
    return new FootPrintsProvider(mapper, accountProvider);
  }

  public static List<LoginFootPrint> provideFootPrints(AccountMapper mapper, LoginSession loginSession) {
    return Preconditions.checkNotNullFromProvides(mapper.footPrints(loginSession));
  }
}
