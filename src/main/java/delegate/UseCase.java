/*
 * Loads the stored accounts from the AccountRepository, removes one excluded account from a list
 * in memory, and passes an approval check for one account to the repository. filterAccounts takes
 * any list, such as the one loadAccounts emits.
 */
package delegate;

import app.repository.AccountRepository;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import R.AccountEntity;

/**
 * The stored accounts that the login screen offers to sign in to again.
 */
public class UseCase {
    private final AccountRepository repository;
    /** The id of an account that the list leaves out; null leaves none out. */
    private final String excludedAccountId;

    public UseCase(AccountRepository repository, String excludedAccountId) {
        this.repository = repository;
        this.excludedAccountId = excludedAccountId;
    }

    public Single<List<AccountEntity>> loadAccounts() {
        return repository.getMemberList();
    }

    /**
     * Builds a new list in input order; with excluded id "a", the ids a, b, a give just b.
     */
    public List<AccountEntity> filterAccounts(List<AccountEntity> accounts) {
        List<AccountEntity> filtered = new ArrayList<>();
        for (AccountEntity account : accounts) {
            if (excludedAccountId == null || !excludedAccountId.equals(account.getAccountId())) {
                filtered.add(account);
            }
        }
        return filtered;
    }

    /**
     * Whether the account's device approval is recorded on its tenant.
     */
    public Single<Boolean> registerAccount(String accountId, String domain, String sessionKey, String sessionValue) {
        // Key and value are joined with "=", so "k" and "v" become "k=v".
        return repository.verifyMember(accountId, domain, sessionKey + "=" + sessionValue);
    }
}
