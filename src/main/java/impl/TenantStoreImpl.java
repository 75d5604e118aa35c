/*
 * Implements SessionRepository on AccountRemoteApi: both methods pass the domain and the session's
 * key and value straight to one remote call and return its result unchanged.
 */
package impl;

import R.LoginEntity;
import app.account.AccountRemoteApi;
import app.repository.SessionRepository;
import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Web sessions of tenants, on the tenants' groupware API.
 */
public class TenantStoreImpl implements SessionRepository {
    private final AccountRemoteApi accountRemoteApi;

    public TenantStoreImpl(AccountRemoteApi accountRemoteApi) {
        this.accountRemoteApi = accountRemoteApi;
    }

    /**
     * Signs the session out.
     */
    @Override
    public Completable endSession(String domain, String sessionKey, String sessionValue) {
        // Signing out is the remote updateAccount call with the same three arguments.
        return accountRemoteApi.updateAccount(domain, sessionKey, sessionValue);
    }

    /**
     * The member whom the session belongs to.
     */
    @Override
    public Single<LoginEntity> getSession(String domain, String sessionKey, String sessionValue) {
        return accountRemoteApi.getAccount(domain, sessionKey, sessionValue);
    }
}
