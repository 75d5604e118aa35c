/*
 * Dagger factory for ValidatorCallback: get resolves AccountService and hands it to
 * AccountModule.createEmailChecker, whose callback forwards both checks to that service.
 */
package app.di4;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import service.AccountService;
import delegate.PersonUseCase.ValidatorCallback;

public final class ProvideEmailCheckerFactory implements Factory<ValidatorCallback> {
    private final AccountModule module;

    private final Provider<AccountService> source;

    public ProvideEmailCheckerFactory(AccountModule module, Provider<AccountService> source) {
        this.module = module;
        this.source = source;
    }

    @Override
    public ValidatorCallback get() {
        // The service provider is resolved on each get, and each call returns a new anonymous
        // callback.
        return provideEmailChecker(module, source.get());
    }

    public static ProvideEmailCheckerFactory create(AccountModule module,
            Provider<AccountService> source) {
        return new ProvideEmailCheckerFactory(module, source);
    }

    public static ValidatorCallback provideEmailChecker(AccountModule instance,
            AccountService source) {
        // Throws a NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.createEmailChecker(source));
    }
}
