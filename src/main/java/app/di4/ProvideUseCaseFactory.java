package app.di4;

import app.repository.MultiTenantRepository;
import delegate.ContactsUseCase;

/**
 * Asks the provider for the repository on every get. Each call yields a new ContactsUseCase.
 */
public final class ProvideUseCaseFactory implements W5.c_2<ContactsUseCase> {
    private final ProviderModule module;

    private final W5.f<MultiTenantRepository> repository;

    public ProvideUseCaseFactory(ProviderModule module, W5.f<MultiTenantRepository> repository) {
        this.module = module;
        this.repository = repository;
    }

    @Override
    public ContactsUseCase get() {
        return provideUseCase(module, repository.get());
    }

    public static ProvideUseCaseFactory create(ProviderModule module,
                                               W5.f<MultiTenantRepository> repository) {
        return new ProvideUseCaseFactory(module, repository);
    }

    /**
     * Static form for callers that already hold the module and repository.
     */
    public static ContactsUseCase provideUseCase(ProviderModule instance,
                                                 MultiTenantRepository repository) {
        return W5.e_2.f(instance.createUseCase(repository));
    }
}
