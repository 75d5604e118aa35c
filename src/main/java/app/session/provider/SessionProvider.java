package app.session.provider;

import com.dorvitro.entity.Session;

import app.login.session.LoginSession;

/**
 * LoginSession을 받아서 Session을 반환하는 Provider
 *
 * - 로그인 상태면 Session 반환, 아니면 기본 Session("SESSION", "") 반환
 */
public final class SessionProvider implements W5.c_2<Session> {
  private final AccountMapper mapper;
  private final W5.f<LoginSession> accountProvider;

  public SessionProvider(AccountMapper mapper, W5.f<LoginSession> accountProvider) {
    this.mapper = mapper;
    this.accountProvider = accountProvider;
  }

  /**
   * accountProvider is read on every call. When logged out, the result is the placeholder
   * Session("SESSION", "").
   */
  @Override
  public Session get() {
    return provideSession(mapper, accountProvider.get());
  }

  public static SessionProvider create(AccountMapper mapper, W5.f<LoginSession> accountProvider) {
    return new SessionProvider(mapper, accountProvider);
  }

  public static Session provideSession(AccountMapper mapper, LoginSession loginSession) {
    return W5.e_2.f(mapper.session(loginSession));
  }
}
