package app.di4;

import account.api.MemberRepository;
import app.repository.MultiTenantRepository;

/**
 * Asks the provider for the member repository on every get. Each call therefore builds a new
 * repository.
 */
public final class ProvideRepositoryFactory implements W5.c_2<MultiTenantRepository> {
    private final ProviderModule module;

    private final W5.f<MemberRepository> apiProvider;

    public ProvideRepositoryFactory(ProviderModule module, W5.f<MemberRepository> apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    @Override
    public MultiTenantRepository get() {
        return provideRepository(module, apiProvider.get());
    }

    public static ProvideRepositoryFactory create(ProviderModule module,
                                                  W5.f<MemberRepository> apiProvider) {
        return new ProvideRepositoryFactory(module, apiProvider);
    }

    /**
     * Static form for callers that already hold the module and repository.
     */
    public static MultiTenantRepository provideRepository(ProviderModule instance,
                                                          MemberRepository api) {
        return W5.e_2.f(instance.createRepository(api));
    }
}
