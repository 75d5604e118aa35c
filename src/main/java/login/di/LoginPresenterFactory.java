/*
 * Supplies the AccountService used by login. On each call, get resolves the activity, the
 * repository provider and the login session from their providers and passes them to
 * providePresenter. providePresenter lets LoginModule.provideLoginPresenter build the service and
 * then null-checks it. create is a plain static constructor, and the factory caches nothing. Each
 * get therefore returns a new AccountService built from whatever its providers return at that
 * moment.
 */
package login.di;

import service.AccountService;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

import app.login.session.LoginSession;

import com.dorvitro.common.account.main.LoginActivity;
import com.dorvitro.repository.RepositoryProvider;

public final class LoginPresenterFactory implements Factory<AccountService> {
    private final LoginModule module;

    private final Provider<LoginActivity> activityProvider;

    private final Provider<RepositoryProvider> repositoryProvider;

    private final Provider<LoginSession> tenantProvider;

    public LoginPresenterFactory(
            LoginModule module,
            Provider<LoginActivity> activityProvider,
            Provider<RepositoryProvider> repositoryProvider,
            Provider<LoginSession> tenantProvider
    ) {
        this.module = module;
        this.activityProvider = activityProvider;
        this.repositoryProvider = repositoryProvider;
        this.tenantProvider = tenantProvider;
    }

    @Override
    public AccountService get() {
        // Java evaluates arguments left to right, so the activity provider is called first, and a
        // failure there stops the other two from being resolved.
        return providePresenter(
                module,
                activityProvider.get(),
                repositoryProvider.get(),
                tenantProvider.get()
        );
    }

    public static LoginPresenterFactory create(
            LoginModule module,
            Provider<LoginActivity> activityProvider,
            Provider<RepositoryProvider> repositoryProvider,
            Provider<LoginSession> tenantProvider
    ) {
        return new LoginPresenterFactory(
                module,
                activityProvider,
                repositoryProvider,
                tenantProvider
        );
    }

    /**
     * Static path that needs no factory instance. The module's result goes through
     * Preconditions.checkNotNull before it is returned.
     */
    public static AccountService providePresenter(
            LoginModule module,
            LoginActivity activity,
            RepositoryProvider repositoryProvider,
            LoginSession tenant
    ) {
        // The session is passed through unchanged, and LoginModule reads the login service from
        // it.
        return Preconditions.checkNotNull(
                module.provideLoginPresenter(
                        activity,
                        repositoryProvider,
                        tenant
                )
        );
    }
}
