/*
 * Wraps the picked account's AccountModel in a final field; the handler reads it back through
 * getState, and nothing here inspects it.
 */
package app.session.intent;

import app.approval.api.AccountModel;

/**
 * A stored account picked on the account selection screen: its login goes on by its status.
 */
public final class LoginIntent implements SessionIntent {
    private final AccountModel state;

    public LoginIntent(AccountModel state) {
        this.state = state;
    }

    public AccountModel getState() {
        return state;
    }
}
