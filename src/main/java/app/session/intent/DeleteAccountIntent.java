/*
 * Carries the confirmed account to delete; the AccountModel reference is set once and returned as
 * given by getAccountModel.
 */
package app.session.intent;

import app.approval.api.AccountModel;

/**
 * The deletion of an account, confirmed.
 */
public final class DeleteAccountIntent implements SessionIntent {
    private final AccountModel accountModel;

    public DeleteAccountIntent(AccountModel accountModel) {
        this.accountModel = accountModel;
    }

    public AccountModel getAccountModel() {
        return accountModel;
    }
}
