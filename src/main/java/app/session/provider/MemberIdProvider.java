package app.session.provider;

import app.login.session.LoginSession;

/**
 * LoginSession을 받아서 memberId를 반환하는 Provider
 *
 * - 로그인 상태면 memberId 반환, 아니면 "" 반환
 */
public final class MemberIdProvider implements W5.c_2<String> {
  private final AccountMapper mapper;
  private final W5.f<LoginSession> accountProvider;

  public MemberIdProvider(AccountMapper mapper, W5.f<LoginSession> accountProvider) {
    this.mapper = mapper;
    this.accountProvider = accountProvider;
  }

  /**
   * accountProvider is read on every call. When logged out, the mapper gives an empty string
   * rather than null.
   */
  @Override
  public String get() {
    return provideMemberId(mapper, accountProvider.get());
  }

  public static MemberIdProvider create(AccountMapper mapper, W5.f<LoginSession> accountProvider) {
    return new MemberIdProvider(mapper, accountProvider);
  }

  public static String provideMemberId(AccountMapper mapper, LoginSession loginSession) {
    return W5.e_2.f(mapper.memberId(loginSession));
  }
}
