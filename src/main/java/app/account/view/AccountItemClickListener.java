/*
 * Click listener that reports its AccountItem to an AccountSelectionListener through
 * AccountViewHolder.onItemClick. AccountViewHolder.bind attaches one to each row's delete button,
 * and the clicked view is not used.
 */
package app.account.view;

import android.view.View;

import app.login.ui.AccountSelectionListener;

import com.dorvitro.login.ui.fragment.account.model.AccountItem;

public final class AccountItemClickListener implements View.OnClickListener {
    private final AccountSelectionListener accountSelectionListener;
    public final AccountItem accountItem;

    public AccountItemClickListener(AccountSelectionListener accountSelectionListener, AccountItem accountItem) {
        this.accountSelectionListener = accountSelectionListener;
        this.accountItem = accountItem;
    }

    @Override
    public final void onClick(View view) {
        AccountViewHolder.onItemClick(accountSelectionListener, accountItem, view);
    }
}
