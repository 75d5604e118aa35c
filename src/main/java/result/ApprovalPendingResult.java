/*
 * Carries the picked account model, set once in the constructor, to the reducer. The reducer then
 * shows the question before the login continues.
 */
package result;

import app.approval.api.AccountModel;

/**
 * A picked account's login waits on the drive update; the screen asks before it goes on.
 */
public final class ApprovalPendingResult implements LoginResult {
    private final AccountModel accountModel;

    public ApprovalPendingResult(AccountModel accountModel) {
        this.accountModel = accountModel;
    }

    public AccountModel getAccountModel() {
        return accountModel;
    }
}
