/*
 * Dagger factory that reads the session from the injected provider on each get() and maps it
 * through AccountMapper.session. When logged out, a new Session is built on every call, so callers
 * do not share one instance. A logged-in session returning a null Session makes
 * checkNotNullFromProvides throw NullPointerException.
 */
package app.session.provider;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import com.dorvitro.entity.Session;

import app.login.session.LoginSession;

/**
 * LoginSession을 받아서 Session을 반환하는 Provider
 *
 * - 로그인 상태면 Session 반환, 아니면 기본 Session("SESSION", "") 반환
 */
public final class SessionProvider implements Factory<Session> {
  private final AccountMapper mapper;
  private final Provider<LoginSession> accountProvider;

  public SessionProvider(AccountMapper mapper, Provider<LoginSession> accountProvider) {
    this.mapper = mapper;
    this.accountProvider = accountProvider;
  }

  @Override
  public Session get() {
    return provideSession(mapper, accountProvider.get());
  }

  public static SessionProvider create(AccountMapper mapper, Provider<LoginSession> accountProvider) {
    return new SessionProvider(mapper, accountProvider);
  }

  public static Session provideSession(AccountMapper mapper, LoginSession loginSession) {
    return Preconditions.checkNotNullFromProvides(mapper.session(loginSession));
  }
}
