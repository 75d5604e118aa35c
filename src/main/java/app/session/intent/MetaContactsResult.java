/*
 * Carries the AccountModel of the account whose delete button was pressed; the reference is set
 * once and read back through getAccountModel.
 */
package app.session.intent;

import app.approval.api.AccountModel;

/**
 * An account's delete button on the account selection screen.
 */
public final class MetaContactsResult implements SessionIntent {
    private final AccountModel accountModel;

    public MetaContactsResult(AccountModel accountModel) {
        this.accountModel = accountModel;
    }

    public AccountModel getAccountModel() {
        return accountModel;
    }
}
