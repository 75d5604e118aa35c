/*
 * Dagger factory for PersonUseCase: get resolves the validator callback provider and passes the
 * callback to AccountModule.createAccountService.
 */
package app.di4;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import delegate.PersonUseCase;
import delegate.PersonUseCase.ValidatorCallback;

public final class ProvideAccountServiceFactory implements Factory<PersonUseCase> {
    private final AccountModule module;

    private final Provider<ValidatorCallback> emailChecker;

    public ProvideAccountServiceFactory(AccountModule module,
            Provider<ValidatorCallback> emailChecker) {
        this.module = module;
        this.emailChecker = emailChecker;
    }

    @Override
    public PersonUseCase get() {
        // The provider is resolved on every get, and each call builds a new PersonUseCase.
        return provideAccountService(module, emailChecker.get());
    }

    /**
     * create only stores the module and the provider; nothing is resolved until get runs.
     */
    public static ProvideAccountServiceFactory create(AccountModule module,
            Provider<ValidatorCallback> emailChecker) {
        return new ProvideAccountServiceFactory(module, emailChecker);
    }

    public static PersonUseCase provideAccountService(AccountModule instance,
            ValidatorCallback emailChecker) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null.
        return Preconditions.checkNotNullFromProvides(instance.createAccountService(emailChecker));
    }
}
