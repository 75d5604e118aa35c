/*
 * Pairs a system account with its tenant's paused flag for the main screen's list. Instances are
 * immutable, so changing the flag goes through toBuilder, which keeps the account and builds a new
 * item with the new flag. extractAccounts drops the flags and keeps the list order.
 */
package account;

import android.accounts.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * A synced account of the main screen's list, with whether its tenant is paused.
 */
public class AccountSyncItem {
    private final Account account;
    private final boolean paused;

    public AccountSyncItem(Account account, boolean paused) {
        this.account = account;
        this.paused = paused;
    }

    public Account getAccount() {
        return account;
    }

    public boolean isPaused() {
        return paused;
    }

    public Builder toBuilder() {
        return new Builder(account, paused);
    }

    public static List<Account> extractAccounts(List<AccountSyncItem> items) {
        List<Account> accounts = new ArrayList<>(items.size());
        for (AccountSyncItem item : items) {
            accounts.add(item.getAccount());
        }
        return accounts;
    }

    public static final class Builder {
        private final Account account;
        private boolean paused;

        private Builder(Account account, boolean paused) {
            this.account = account;
            this.paused = paused;
        }

        public Builder setPaused(Boolean paused) {
            // A null flag counts as not paused, so the primitive field is never unboxed from null.
            this.paused = Boolean.TRUE.equals(paused);
            return this;
        }

        public AccountSyncItem build() {
            return new AccountSyncItem(account, paused);
        }
    }
}
