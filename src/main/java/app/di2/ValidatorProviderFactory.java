/*
 * Dagger factory for ValidatorCallback: each get() takes an AccountService from its provider and
 * has ValidatorModule.createValidator wrap it in a new callback that forwards tenant code and
 * tenant name checks to that service. checkNotNull throws NullPointerException on a null result.
 */
package app.di2;

import service.AccountService;

import delegate.PersonUseCase;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ValidatorProviderFactory implements Factory<PersonUseCase.ValidatorCallback> {
  private final ValidatorModule module;
  private final Provider<AccountService> accountProvider;

  public ValidatorProviderFactory(
          ValidatorModule module,
          Provider<AccountService> accountProvider) {
    this.module = module;
    this.accountProvider = accountProvider;
  }

  public static ValidatorProviderFactory create(
          ValidatorModule module,
          Provider<AccountService> accountProvider) {
    return new ValidatorProviderFactory(module, accountProvider);
  }

  public static PersonUseCase.ValidatorCallback provide(
          ValidatorModule module,
          AccountService accountProvider) {
    return Preconditions.checkNotNull(
        module.createValidator(accountProvider));
  }

  @Override
  public PersonUseCase.ValidatorCallback get() {
    return provide(module, accountProvider.get());
  }
}
