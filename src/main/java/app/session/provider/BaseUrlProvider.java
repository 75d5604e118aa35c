package app.session.provider;

import app.login.session.LoginSession;

/**
 * LoginSession을 받아서 baseUrl을 반환하는 Provider
 *
 * - 로그인 상태면 accessToken 반환, 아니면 "https://localhost" 반환
 */
public final class BaseUrlProvider implements W5.c_2<String> {
  private final AccountMapper mapper;
  private final W5.f<LoginSession> accountProvider;

  public BaseUrlProvider(AccountMapper mapper, W5.f<LoginSession> accountProvider) {
    this.mapper = mapper;
    this.accountProvider = accountProvider;
  }

  /**
   * accountProvider is read on every call and nothing is cached here, so the value follows the
   * current login state.
   */
  @Override
  public String get() {
    return provideBaseUrl(mapper, accountProvider.get());
  }

  public static BaseUrlProvider create(AccountMapper mapper, W5.f<LoginSession> accountProvider) {
    return new BaseUrlProvider(mapper, accountProvider);
  }

  public static String provideBaseUrl(AccountMapper mapper, LoginSession loginSession) {
    return W5.e_2.f(mapper.baseUrl(loginSession));
  }
}
