/*
 * Has one method that receives the tenant and member ids of the shown account.
 */
package store;

/**
 * Told the tenant and member of the account that the account-info screen shows (the log's user
 * fields follow it).
 */
public interface CredentialStore {
    void save(String tenantId, String memberId);
}
