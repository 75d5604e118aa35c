/*
 * Action holding a synced Android account to open, as given.
 */
package mainaction;

import android.accounts.Account;

/**
 * A synced account to open (account info).
 */
public class SelectedAccountAction implements AccountAction {
    private final Account selected;

    public SelectedAccountAction(Account selected) {
        this.selected = selected;
    }

    public Account getSelected() {
        return selected;
    }
}
