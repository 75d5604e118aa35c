/*
 * Dagger factory for AccountRepository: each get() resolves the MemberRepository and LoginCheckApi
 * providers and passes both to ServiceModule.createService, which builds a new ServiceImpl.
 * checkNotNull throws NullPointerException on a null result.
 */
package app.di2;

import account.api.MemberRepository;

import app.account.LoginCheckApi;
import app.repository.AccountRepository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ServiceProviderFactory implements Factory<AccountRepository> {
    private final ServiceModule module;
    /**
     * Supplies the MemberRepository, the first argument to createService.
     */
    private final Provider<MemberRepository> ownerProvider;
    /**
     * Supplies the LoginCheckApi, the second argument to createService.
     */
    private final Provider<LoginCheckApi> sourceProvider;

    public ServiceProviderFactory(
            ServiceModule module,
            Provider<MemberRepository> ownerProvider,
            Provider<LoginCheckApi> sourceProvider) {
        this.module = module;
        this.ownerProvider = ownerProvider;
        this.sourceProvider = sourceProvider;
    }

    public static ServiceProviderFactory create(
            ServiceModule module,
            Provider<MemberRepository> ownerProvider,
            Provider<LoginCheckApi> sourceProvider) {
        return new ServiceProviderFactory(module, ownerProvider, sourceProvider);
    }

    public static AccountRepository provide(
            ServiceModule module,
            MemberRepository ownerProvider,
            LoginCheckApi sourceProvider) {
        return Preconditions.checkNotNull(
                module.createService(ownerProvider, sourceProvider));
    }

    @Override
    public AccountRepository get() {
        return provide(module, ownerProvider.get(), sourceProvider.get());
    }
}
