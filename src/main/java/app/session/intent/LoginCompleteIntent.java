/*
 * Carries the AccountModel of the account whose login completed, kept in the final field state and
 * returned as given.
 */
package app.session.intent;

import app.approval.api.AccountModel;

/**
 * A stored account's login completed.
 */
public final class LoginCompleteIntent implements SessionIntent {
    private final AccountModel state;

    public LoginCompleteIntent(AccountModel state) {
        this.state = state;
    }

    public AccountModel getState() {
        return state;
    }
}
