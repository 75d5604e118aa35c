/*
 * Action holding the failed login's tenant id, under the name accountId; the value is not checked.
 */
package mainaction;

/**
 * A saved login that failed its check was picked (its tenant id).
 */
public class AccountErrorAction implements AccountAction {
    private final String accountId;

    public AccountErrorAction(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }
}
