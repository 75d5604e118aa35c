/*
 * Dagger factory for ContactsUseCase: get resolves the MultiTenantRepository provider, and
 * ProviderModule.createUseCase wraps the repository in a new use case.
 */
package app.di4;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import app.repository.MultiTenantRepository;
import delegate.ContactsUseCase;

public final class ProvideUseCaseFactory implements Factory<ContactsUseCase> {
    private final ProviderModule module;

    private final Provider<MultiTenantRepository> repository;

    public ProvideUseCaseFactory(ProviderModule module, Provider<MultiTenantRepository> repository) {
        this.module = module;
        this.repository = repository;
    }

    @Override
    public ContactsUseCase get() {
        // Each get builds a new ContactsUseCase over the repository the provider returns at that
        // moment.
        return provideUseCase(module, repository.get());
    }

    public static ProvideUseCaseFactory create(ProviderModule module,
                                               Provider<MultiTenantRepository> repository) {
        // Stores the module and the provider only.
        return new ProvideUseCaseFactory(module, repository);
    }

    public static ContactsUseCase provideUseCase(ProviderModule instance,
                                                 MultiTenantRepository repository) {
        // A null from the module makes checkNotNullFromProvides throw a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.createUseCase(repository));
    }
}
