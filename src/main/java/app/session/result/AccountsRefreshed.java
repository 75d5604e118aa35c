/*
 * Carries the refreshed account items; getAccounts returns the same list reference given to the
 * constructor, which may be null.
 */
package app.session.result;

import com.dorvitro.login.ui.fragment.account.model.AccountItem;

import java.util.List;

/**
 * 계정 목록 새로고침 완료 결과
 */
public class AccountsRefreshed implements LoginResult {
    private final List<AccountItem> accounts;

    public AccountsRefreshed(List<AccountItem> accounts) {
        this.accounts = accounts;
    }

    public List<AccountItem> getAccounts() {
        return accounts;
    }
}
