package app.account.delegate;

import di.Factories;
import di.Factory;

import app.account.auth.AccountSessionProvider;

public final class AccountDelegateFactoryProvider implements Factory<AccountSessionProvider> {
    /**
     * The creator is passed through Factories.checkNotNull before it is handed out.
     */
    public static AccountSessionProvider create(AccountDelegateFactory accountDelegateFactory) {
        return Factories.checkNotNull(accountDelegateFactory.getCreator());
    }
}
