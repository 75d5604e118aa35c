/*
 * Each method builds a new RepositoryProvider per call and returns its login session; the two
 * bodies are identical.
 */
package app.session.provider;

import app.login.session.LoginSession;

import com.dorvitro.repository.RepositoryProvider;

public class AccountProviderModule {

    LoginSession currentAccount() {
        return new RepositoryProvider().getLoginSession();
    }

    LoginSession defaultAccount() {
        return new RepositoryProvider().getLoginSession();
    }
}
