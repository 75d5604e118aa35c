/*
 * Dependency-injection factory that hands out the AccountSessionProvider made by an
 * AccountDelegateFactory module. get and the static create share one path, so each call asks the
 * module's getCreator again.
 */
package app.account.delegate;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import app.account.auth.AccountSessionProvider;

public final class AccountDelegateFactoryProvider implements Factory<AccountSessionProvider> {
    private final AccountDelegateFactory module;

    public AccountDelegateFactoryProvider(AccountDelegateFactory module) {
        this.module = module;
    }

    @Override
    public AccountSessionProvider get() {
        return create(module);
    }

    /**
     * The creator is passed through Preconditions.checkNotNull before it is handed out.
     */
    public static AccountSessionProvider create(AccountDelegateFactory accountDelegateFactory) {
        return Preconditions.checkNotNull(accountDelegateFactory.getCreator());
    }
}
