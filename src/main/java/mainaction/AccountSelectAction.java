/*
 * Action holding a picked saved login; getAccountInfo turns it into the session its approval check
 * needs.
 */
package mainaction;

import com.dorvitro.login.ui.fragment.account.model.AccountItem;

import account.AccountInfo;

/**
 * A saved login picked in the saved-login picker (or the tenant asked for by another app): it is
 * added as a system account and opened.
 */
public class AccountSelectAction implements AccountAction {
    private final AccountItem accountItem;

    public AccountSelectAction(AccountItem accountItem) {
        this.accountItem = accountItem;
    }

    public AccountItem getAccountItem() {
        return accountItem;
    }

    /**
     * The picked login's session, for its approval check.
     */
    public AccountInfo getAccountInfo() {
        // A new AccountInfo on each call, from the item's tenant id, member id, session value and
        // domain.
        return new AccountInfo(accountItem.getTenantId(), accountItem.getMemberId(),
                accountItem.getSessionValue(), accountItem.getDomain());
    }
}
