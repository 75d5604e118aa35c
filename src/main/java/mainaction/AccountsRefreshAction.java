/*
 * Action holding the logins to refresh; the list is kept as given, so later changes to it show
 * here.
 */
package mainaction;

import com.dorvitro.login.ui.fragment.account.model.AccountItem;

import java.util.List;

/**
 * The saved logins that are not synced, refreshed before a tenant asked for by another app is
 * selected.
 */
public class AccountsRefreshAction implements AccountAction {
    private final List<AccountItem> items;

    public AccountsRefreshAction(List<AccountItem> items) {
        this.items = items;
    }

    public List<AccountItem> getItems() {
        return items;
    }
}
