/*
 * Contract that builds an ItemActions object for one account from the context, AccountManager and
 * an AccountRemover.
 */
package app.account.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import app.common.callback.ItemActions;

public interface AccountSessionProvider {

    ItemActions createAccountSession(Context context, AccountManager accountManager, Account account, AccountRemover accountRemover);
}
