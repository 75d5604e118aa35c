/*
 * Builds login dependencies: an AccountService from the activity's setting repository, the session
 * and that session's login service. It also creates a new RepositoryProvider on every
 * provideRepository call.
 */
package login.di;

import service.AccountService;

import app.login.session.LoginSession;

import com.dorvitro.common.account.main.LoginActivity;
import com.dorvitro.repository.RepositoryProvider;

public class LoginModule {
    AccountService provideLoginPresenter(
            LoginActivity activity,
            RepositoryProvider repositoryProvider,
            LoginSession tenant
    ) {
        return new AccountService(
                repositoryProvider.getSettingRepository(activity),
                tenant,
                tenant.getLoginService()
        );
    }

    RepositoryProvider provideRepository() {
        return new RepositoryProvider();
    }
}
