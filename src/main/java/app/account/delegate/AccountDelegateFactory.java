/*
 * Supplies an AccountSessionProvider whose every call builds a new AccountTokenSyncer from the
 * given context, account manager, account and AccountRemover. getCreator is package-private and is
 * read by AccountDelegateFactoryProvider in the same package.
 */
package app.account.delegate;

import app.account.auth.AccountRemover;
import app.account.auth.AccountSessionProvider;
import app.account2.AccountTokenSyncer;
import app.common.callback.ItemActions;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class AccountDelegateFactory {
    private static ItemActions createDelegate(Context context, AccountManager accountManager, Account account, AccountRemover accountLogoutCreator) {
        return new AccountTokenSyncer(context, accountManager, account, accountLogoutCreator);
    }

    AccountSessionProvider getCreator() {
        return (context, accountManager, account, accountLogoutCreator) -> createDelegate(context, accountManager, account, accountLogoutCreator);
    }
}
