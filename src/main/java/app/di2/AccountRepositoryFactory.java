/*
 * Dagger factory that returns a new RepositoryProvider from AccountModule.createAccountRepository
 * on every get(). It needs no providers because the module method takes no arguments, and
 * checkNotNull rejects a null result.
 */
package app.di2;

import com.dorvitro.repository.RepositoryProvider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class AccountRepositoryFactory implements Factory<RepositoryProvider> {
  private final AccountModule module;

  public AccountRepositoryFactory(
          AccountModule module) {
    this.module = module;
  }

  public static AccountRepositoryFactory create(
          AccountModule module) {
    return new AccountRepositoryFactory(module);
  }

  public static RepositoryProvider provide(
          AccountModule module) {
    return Preconditions.checkNotNull(
        module.createAccountRepository());
  }

  @Override
  public RepositoryProvider get() {
    return provide(module);
  }
}
