/*
 * Dagger factory for MultiTenantRepository: get resolves the MemberRepository provider and passes
 * the result to ProviderModule.createRepository, which wraps it in a new
 * MultiTenantRepositoryImpl.
 */
package app.di4;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import account.api.MemberRepository;
import app.repository.MultiTenantRepository;

public final class ProvideRepositoryFactory implements Factory<MultiTenantRepository> {
    private final ProviderModule module;

    private final Provider<MemberRepository> apiProvider;

    public ProvideRepositoryFactory(ProviderModule module, Provider<MemberRepository> apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    @Override
    public MultiTenantRepository get() {
        // Each get builds a new repository around whatever MemberRepository the provider returns
        // at that moment.
        return provideRepository(module, apiProvider.get());
    }

    public static ProvideRepositoryFactory create(ProviderModule module,
                                                  Provider<MemberRepository> apiProvider) {
        // Stores the module and the provider only.
        return new ProvideRepositoryFactory(module, apiProvider);
    }

    public static MultiTenantRepository provideRepository(ProviderModule instance,
                                                          MemberRepository api) {
        // A null from the module makes checkNotNullFromProvides throw a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.createRepository(api));
    }
}
