/*
 * Dagger factory for PersonUseCase: each get() takes a ValidatorCallback from its provider and
 * passes it to ValidatorModule.createChecker, which wraps it in a new PersonUseCase. checkNotNull
 * throws NullPointerException if the module returns null.
 */
package app.di2;

import delegate.PersonUseCase;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CheckerFactory implements Factory<PersonUseCase> {
  private final ValidatorModule module;
  private final Provider<PersonUseCase.ValidatorCallback> validatorProvider;

  public CheckerFactory(
          ValidatorModule module,
          Provider<PersonUseCase.ValidatorCallback> validatorProvider) {
    this.module = module;
    this.validatorProvider = validatorProvider;
  }

  public static CheckerFactory create(
          ValidatorModule module,
          Provider<PersonUseCase.ValidatorCallback> validatorProvider) {
    return new CheckerFactory(module, validatorProvider);
  }

  public static PersonUseCase provide(
          ValidatorModule module,
          PersonUseCase.ValidatorCallback validatorProvider) {
    return Preconditions.checkNotNull(
        module.createChecker(validatorProvider));
  }

  @Override
  public PersonUseCase get() {
    return provide(module, validatorProvider.get());
  }
}
