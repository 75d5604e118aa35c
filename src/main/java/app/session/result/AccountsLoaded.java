/*
 * Holder of the loaded account items; the list is kept and returned exactly as passed in, with no
 * copy or null check.
 */
package app.session.result;

import com.dorvitro.login.ui.fragment.account.model.AccountItem;

import java.util.List;

/**
 * 계정 목록 로드 완료 결과
 */
public class AccountsLoaded implements LoginResult {
    private final List<AccountItem> accounts;

    public AccountsLoaded(List<AccountItem> accounts) {
        this.accounts = accounts;
    }

    public List<AccountItem> getAccounts() {
        return accounts;
    }
}
