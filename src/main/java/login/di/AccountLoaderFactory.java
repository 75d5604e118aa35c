/*
 * Supplies the TenantListSource that loads accounts. get takes an AccountService from its provider
 * on every call and passes it, with the module, to provideLoader. provideLoader null-checks and
 * returns the result of AccountListProvider.createAccountsLoader, and create only builds a
 * factory. Nothing is cached, so each get yields a new loader.
 */
package login.di;

import service.AccountService;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

import com.dorvitro.common.account.data.datasource.local.TenantListLocalDataSource.TenantListSource;

public final class AccountLoaderFactory implements Factory<TenantListSource> {
    private final AccountListProvider module;
    private final Provider<AccountService> presenterProvider;

    public AccountLoaderFactory(
            AccountListProvider module,
            Provider<AccountService> presenterProvider
    ) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public TenantListSource get() {
        return provideLoader(module, presenterProvider.get());
    }

    public static AccountLoaderFactory create(
            AccountListProvider module,
            Provider<AccountService> presenterProvider
     ) {
        return new AccountLoaderFactory(module, presenterProvider);
    }

    /**
     * Static path that needs no factory instance. The module's result goes through
     * Preconditions.checkNotNull.
     */
    public static TenantListSource provideLoader(
            AccountListProvider module,
            AccountService presenter
    ) {
        // A null from the module fails here instead of reaching the consumer.
        return Preconditions.checkNotNull(module.createAccountsLoader(presenter));
    }
}
