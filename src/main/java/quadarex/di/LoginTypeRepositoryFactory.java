/*
 * Dagger factory for the LoginTypeProvider: it takes an AccountService from its provider and hands
 * it to RequestQuadaRexModule.provideLoginTypeRepository. Each get() asks the provider again and
 * returns a new lookup function. A null result from the module throws NullPointerException through
 * Preconditions.checkNotNull.
 */
package quadarex.di;

import service.AccountService;
import logintype.LoginTypeProvider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoginTypeRepositoryFactory implements Factory<LoginTypeProvider> {

    private final RequestQuadaRexModule module;

    private final Provider<AccountService> dataSourceProvider;

    public LoginTypeRepositoryFactory(RequestQuadaRexModule module, Provider<AccountService> dataSourceProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public LoginTypeProvider get() {
        return provideInstance(this.module, this.dataSourceProvider.get());
    }

    public static LoginTypeRepositoryFactory create(RequestQuadaRexModule module, Provider<AccountService> dataSourceProvider) {
        return new LoginTypeRepositoryFactory(module, dataSourceProvider);
    }

    public static LoginTypeProvider provideInstance(RequestQuadaRexModule module, AccountService dataSource) {
        return Preconditions.checkNotNull(module.provideLoginTypeRepository(dataSource));
    }
}
