/*
 * Builds the AccountService used by account selection from a setting repository tied to the
 * fragment's activity and a LoginSession, and supplies a new RepositoryProvider on each call.
 */
package app.di2;

import service.AccountService;

import app.account.selection.AccountSelectionFragment;
import app.login.session.LoginSession;

import com.dorvitro.repository.RepositoryProvider;

public class AccountModule {
  AccountService createAccountService(
          AccountSelectionFragment fragment,
                RepositoryProvider repositoryProvider,
                LoginSession client) {
    // The activity is read when the service is built, so it is whatever the fragment is attached
    // to at that moment. The one LoginSession serves both as client and as the source of the login
    // service.
    return new AccountService(
            repositoryProvider.getSettingRepository(fragment.getActivity()),
            client, client.getLoginService());
  }

  RepositoryProvider createAccountRepository() {
    return new RepositoryProvider();
  }
}
