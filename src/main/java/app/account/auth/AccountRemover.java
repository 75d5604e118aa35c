/*
 * Callback contract for removing a given Android account through the supplied AccountManager.
 */
package app.account.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public interface AccountRemover {
    void removeAccount(Context context, Account account, AccountManager accountManager);
}
