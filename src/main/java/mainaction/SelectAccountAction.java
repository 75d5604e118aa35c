/*
 * Action holding the tapped Android account; the approval check gets its session through a mapper.
 */
package mainaction;

import android.accounts.Account;

import account.AccountInfo;
import account.AccountMapper;

/**
 * A row of the account list was tapped.
 */
public class SelectAccountAction implements AccountAction {
    private final Account selected;

    public SelectAccountAction(Account selected) {
        this.selected = selected;
    }

    public Account getSelected() {
        return selected;
    }

    /**
     * The tapped account's session, for its approval check.
     */
    public AccountInfo toAccountInfo(AccountMapper mapper) {
        // The mapping is left to the mapper, so the action holds only the Account.
        return mapper.toAccountInfo(selected);
    }
}
