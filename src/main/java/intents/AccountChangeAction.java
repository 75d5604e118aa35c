/*
 * An immutable action holding two values set at construction: the initial flag and a name string.
 */
package intents;

/**
 * The screen is set up: whether the account was just added (initial) and the app's version name,
 * which the login-approval check compares with the version the device was registered with.
 */
public class AccountChangeAction implements AccountInfoIntent {
    private final boolean initial;
    /**
     * getAccountName returns this string as passed, with no null check.
     */
    private final String accountName;

    public AccountChangeAction(boolean initial, String accountName) {
        this.initial = initial;
        this.accountName = accountName;
    }

    public boolean isInitial() {
        return initial;
    }

    public String getAccountName() {
        return accountName;
    }
}
