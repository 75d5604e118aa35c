package app.di4;

import delegate.PersonUseCase;
import delegate.PersonUseCase.ValidatorCallback;

/**
 * Resolves the checker on every get, so each call builds a new PersonUseCase around whatever
 * checker the provider returns.
 */
public final class ProvideAccountServiceFactory implements W5.c_2<PersonUseCase> {
    private final AccountModule module;

    private final W5.f<ValidatorCallback> emailChecker;

    public ProvideAccountServiceFactory(AccountModule module,
            W5.f<ValidatorCallback> emailChecker) {
        this.module = module;
        this.emailChecker = emailChecker;
    }

    @Override
    public PersonUseCase get() {
        return provideAccountService(module, emailChecker.get());
    }

    public static ProvideAccountServiceFactory create(AccountModule module,
            W5.f<ValidatorCallback> emailChecker) {
        return new ProvideAccountServiceFactory(module, emailChecker);
    }

    /**
     * Static form for callers that already hold the module and checker.
     */
    public static PersonUseCase provideAccountService(AccountModule instance,
            ValidatorCallback emailChecker) {
        return W5.e_2.f(instance.createAccountService(emailChecker));
    }
}
