/*
 * Dagger factory that, on every get(), pulls the LoginSession from the injected provider and maps
 * it through AccountMapper.baseUrl; the static provideBaseUrl does the same mapping without a
 * provider. checkNotNullFromProvides throws NullPointerException when the mapped value is null, as
 * for a logged-in session whose access token is null.
 */
package app.session.provider;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import app.login.session.LoginSession;

/**
 * LoginSession을 받아서 baseUrl을 반환하는 Provider
 *
 * - 로그인 상태면 accessToken 반환, 아니면 "https://localhost" 반환
 */
public final class BaseUrlProvider implements Factory<String> {
  private final AccountMapper mapper;
  private final Provider<LoginSession> accountProvider;

  public BaseUrlProvider(AccountMapper mapper, Provider<LoginSession> accountProvider) {
    this.mapper = mapper;
    this.accountProvider = accountProvider;
  }

  @Override
  public String get() {
    return provideBaseUrl(mapper, accountProvider.get());
  }

  public static BaseUrlProvider create(AccountMapper mapper, Provider<LoginSession> accountProvider) {
    return new BaseUrlProvider(mapper, accountProvider);
  }

  public static String provideBaseUrl(AccountMapper mapper, LoginSession loginSession) {
    return Preconditions.checkNotNullFromProvides(mapper.baseUrl(loginSession));
  }
}
