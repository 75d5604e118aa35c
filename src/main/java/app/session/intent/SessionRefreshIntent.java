/*
 * Holds the AccountModel of the account to log in after the drive update, set once in the
 * constructor and exposed by getState.
 */
package app.session.intent;

import app.approval.api.AccountModel;

/**
 * A stored account's login, after the drive update.
 */
public final class SessionRefreshIntent implements SessionIntent {
    private final AccountModel state;

    public SessionRefreshIntent(AccountModel state) {
        this.state = state;
    }

    public AccountModel getState() {
        return state;
    }
}
