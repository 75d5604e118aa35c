package app.di4;

import account.service.AccountService;
import delegate.PersonUseCase.ValidatorCallback;

/**
 * Resolves AccountService on every get, so each call yields a new callback bound to that service.
 */
public final class ProvideEmailCheckerFactory implements W5.c_2<ValidatorCallback> {
    private final AccountModule module;

    private final W5.f<AccountService> source;

    public ProvideEmailCheckerFactory(AccountModule module, W5.f<AccountService> source) {
        this.module = module;
        this.source = source;
    }

    @Override
    public ValidatorCallback get() {
        return provideEmailChecker(module, source.get());
    }

    public static ProvideEmailCheckerFactory create(AccountModule module,
            W5.f<AccountService> source) {
        return new ProvideEmailCheckerFactory(module, source);
    }

    /**
     * Static form for callers that already hold the module and service.
     */
    public static ValidatorCallback provideEmailChecker(AccountModule instance,
            AccountService source) {
        return W5.e_2.f(instance.createEmailChecker(source));
    }
}
