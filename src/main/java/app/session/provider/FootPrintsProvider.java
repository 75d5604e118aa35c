package app.session.provider;

import com.dorvitro.entity.LoginFootPrint;

import java.util.List;

import app.login.session.LoginSession;

/**
 * LoginSession을 받아서 loginFootPrints를 반환하는 Provider
 */
public final class FootPrintsProvider implements W5.c_2<List<LoginFootPrint>> {
  private final AccountMapper mapper;
  private final W5.f<LoginSession> accountProvider;

  public FootPrintsProvider(AccountMapper mapper, W5.f<LoginSession> accountProvider) {
    this.mapper = mapper;
    this.accountProvider = accountProvider;
  }

  /**
   * The list passes through without a login check. Unlike the other providers, there is no
   * logged-out default.
   */
  @Override
  public List<LoginFootPrint> get() {
    return provideFootPrints(mapper, accountProvider.get());
  }

  public static FootPrintsProvider create(AccountMapper mapper, W5.f<LoginSession> accountProvider) {
    return new FootPrintsProvider(mapper, accountProvider);
  }

  public static List<LoginFootPrint> provideFootPrints(AccountMapper mapper, LoginSession loginSession) {
    return W5.e_2.f(mapper.footPrints(loginSession));
  }
}
