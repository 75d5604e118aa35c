package com.dorvitro.repository;

import com.dorvitro.repository.account.LoginSessionImpl;

import app.login.session.LoginService;
import app.login.session.LoginSession;
import io.reactivex.Single;

/**
 * Hands out the app's repositories: the current login, kept in preferences, so every provider
 * reads the same one.
 */
public class RepositoryProvider {

    public LoginSession getAccountRepository() {
        return new LoginSessionImpl(UNSUPPORTED_LOGIN);
    }

    public LoginSession getLoginSession() {
        return getAccountRepository();
    }

    /**
     * Signing in with an id and a password: the app signs in through the tenant's web sign-in
     * page instead (LoginWebViewFragment), so this service has no server to call.
     */
    private static final LoginService UNSUPPORTED_LOGIN = (domain, id, password, type) ->
            Single.error(new UnsupportedOperationException("sign-in goes through the web sign-in page"));
}
