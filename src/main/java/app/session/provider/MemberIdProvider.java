/*
 * Dagger factory that reads the session from the injected provider on each get() and maps it
 * through AccountMapper.memberId. The logged-out fallback is a non-null literal, so only a
 * logged-in session with a null member id makes checkNotNullFromProvides throw
 * NullPointerException. provideMemberId is the static form.
 */
package app.session.provider;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import app.login.session.LoginSession;

/**
 * LoginSession을 받아서 memberId를 반환하는 Provider
 *
 * - 로그인 상태면 memberId 반환, 아니면 "" 반환
 */
public final class MemberIdProvider implements Factory<String> {
  private final AccountMapper mapper;
  private final Provider<LoginSession> accountProvider;

  public MemberIdProvider(AccountMapper mapper, Provider<LoginSession> accountProvider) {
    this.mapper = mapper;
    this.accountProvider = accountProvider;
  }

  @Override
  public String get() {
    return provideMemberId(mapper, accountProvider.get());
  }

  public static MemberIdProvider create(AccountMapper mapper, Provider<LoginSession> accountProvider) {
    return new MemberIdProvider(mapper, accountProvider);
  }

  public static String provideMemberId(AccountMapper mapper, LoginSession loginSession) {
    return Preconditions.checkNotNullFromProvides(mapper.memberId(loginSession));
  }
}
