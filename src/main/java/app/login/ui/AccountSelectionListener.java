package app.login.ui;

import com.dorvitro.login.ui.fragment.account.model.AccountItem;

/**
 * 계정 선택 리스너
 */
public interface AccountSelectionListener {

    /**
     * 선택시 호출
     */
    void onAccountSelected(AccountItem accountItem);
}
