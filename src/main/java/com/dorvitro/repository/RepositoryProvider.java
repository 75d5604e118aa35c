/*
 * Builds repositories on demand, so every call returns a new object. Sharing comes from the
 * storage behind those objects, not from this class. The login session is a LoginSessionImpl wired
 * to a login service whose calls always fail. The saved logins combine a remote setting data
 * source, the system account store for the app's account type and a local store.
 */
package com.dorvitro.repository;

import android.accounts.AccountManager;
import android.content.Context;

import com.dorvitro.api.MultiTenantSettingRemoteDataSourceImpl;
import com.dorvitro.repository.account.LoginSessionImpl;
import com.dorvitro.repository.multitenant.MultiTenantRepository;
import com.dorvitro.repository.multitenant.MultiTenantStore;
import com.dorvitro.repository.multitenant.SystemAccountStore;

import app.login.session.LoginService;
import app.login.session.LoginSession;
import app.login.session.TenantRepository;
import app.util.TextUtil2;
import config.AccountResources;
import io.reactivex.Single;

/**
 * Hands out the app's repositories: the current login, kept in preferences, so every provider
 * reads the same one, and the saved logins.
 */
public class RepositoryProvider {

    /**
     * Each call creates a new LoginSessionImpl; the instances agree because they all read the same
     * preferences file.
     */
    public LoginSession getAccountRepository() {
        return new LoginSessionImpl(UNSUPPORTED_LOGIN);
    }

    /**
     * Returns exactly what getAccountRepository returns, a new session each call.
     */
    public LoginSession getLoginSession() {
        return getAccountRepository();
    }

    /**
     * The saved logins: the app's system accounts.
     */
    public TenantRepository getSettingRepository(Context context) {
        // Builds a new repository per call; the account type is the AccountResources string,
        // resolved through TextUtil2, and AccountManager is taken from the given context.
        return new MultiTenantRepository(new MultiTenantSettingRemoteDataSourceImpl(),
                new SystemAccountStore(AccountManager.get(context), TextUtil2.getString(AccountResources.accountType)),
                new MultiTenantStore());
    }

    /**
     * Signing in with an id and a password: the app signs in through the tenant's web sign-in
     * page instead (LoginWebViewFragment), so this service has no server to call.
     */
    private static final LoginService UNSUPPORTED_LOGIN = (domain, id, password, type) ->
            Single.error(new UnsupportedOperationException("sign-in goes through the web sign-in page"));
}
