/*
 * Supplies the MemberRepository for the account list. get resolves a TenantListSource from its
 * provider each time and passes it to provideLocalDataSource. That method wraps the source through
 * AccountListProvider.createLocalDataSource and null-checks the result, while create only
 * constructs the factory. No instance is kept, so every get builds a new data source.
 */
package login.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

import account.api.MemberRepository;

import com.dorvitro.common.account.data.datasource.local.TenantListLocalDataSource.TenantListSource;

public final class AccountLocalDataSourceFactory implements Factory<MemberRepository> {
    private final AccountListProvider module;
    private final Provider<TenantListSource> loaderProvider;

    public AccountLocalDataSourceFactory(
            AccountListProvider module,
            Provider<TenantListSource> loaderProvider
    ) {
        this.module = module;
        this.loaderProvider = loaderProvider;
    }

    @Override
    public MemberRepository get() {
        // The loader is resolved before the module is asked, on every call.
        return provideLocalDataSource(module, loaderProvider.get());
    }

    public static AccountLocalDataSourceFactory create(
            AccountListProvider module,
            Provider<TenantListSource> loaderProvider
     ) {
        return new AccountLocalDataSourceFactory(module, loaderProvider);
    }

    /**
     * Static path that needs no factory instance. The module's result goes through
     * Preconditions.checkNotNull.
     */
    public static MemberRepository provideLocalDataSource(
            AccountListProvider module,
            TenantListSource loader
    ) {
        return Preconditions.checkNotNull(module.createLocalDataSource(loader));
    }
}
