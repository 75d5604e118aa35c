/*
 * Dagger factory for UseCase: each get() fetches an AccountRepository and passes it to
 * ServiceModule.createUseCase, which builds a new UseCase with that repository and null as second
 * argument. checkNotNull throws NullPointerException on a null result.
 */
package app.di2;

import app.repository.AccountRepository;

import delegate.UseCase;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UseCaseFactory implements Factory<UseCase> {
    private final ServiceModule module;
    private final Provider<AccountRepository> serviceProvider;


    public UseCaseFactory(
            ServiceModule module,
            Provider<AccountRepository> serviceProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
    }

    public static UseCaseFactory create(
            ServiceModule module,
            Provider<AccountRepository> serviceProvider) {
        return new UseCaseFactory(module, serviceProvider);
    }

    public static UseCase provide(
            ServiceModule module,
            AccountRepository serviceProvider) {
        return Preconditions.checkNotNull(
                module.createUseCase(serviceProvider));
    }

    @Override
    public UseCase get() {
        return provide(module, serviceProvider.get());
    }
}
