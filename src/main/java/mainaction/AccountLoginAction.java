/*
 * Action holding the Android account to open right after its login, as given.
 */
package mainaction;

import android.accounts.Account;

/**
 * An account to open right after its login (account info, first set-up).
 */
public class AccountLoginAction implements AccountAction {
    private final Account account;

    public AccountLoginAction(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }
}
