/*
 * Builds the read use case and its multi-tenant read delegate. The login session comes from
 * createRepository. The delegate wraps the AccountManager, a SystemAccountStore for the configured
 * account type, and a session provider over the login session. createReadUseCase then wraps that
 * delegate.
 */
package app.connector.wiring;

import android.accounts.AccountManager;

import com.dorvitro.connector.domain.usecase.ConnectorMainReadUseCase;
import com.dorvitro.repository.RepositoryProvider;
import com.dorvitro.repository.multitenant.SystemAccountStore;

import app.account.presenter.SystemAccountReadDelegate;
import app.util.TextUtil2;
import app.login.session.LoginSession;

import switchaccount.ui.SwitchAccountFragment;

import config.AccountResources;

public class ConnectorMainReadModule
{
    ConnectorMainReadUseCase.MultiTenantReadDelegate createMultiTenantDelegate(
            SwitchAccountFragment host,
            LoginSession loginSession) {
        AccountManager accountManager = AccountManager.get(host.getContext());
        // The account type string is looked up from AccountResources through TextUtil2 each time a
        // delegate is built.
        SystemAccountStore repository = new SystemAccountStore(
                accountManager,
                TextUtil2.getString(AccountResources.accountType));

        return new SystemAccountReadDelegate(
                accountManager,
                repository,
                createSessionInfo(loginSession)
        );
    }

    ConnectorMainReadUseCase createReadUseCase(
            ConnectorMainReadUseCase.MultiTenantReadDelegate multiTenantReadDelegate) {

        return new ConnectorMainReadUseCase(multiTenantReadDelegate);
    }

    LoginSession createRepository() {

        return new RepositoryProvider().getAccountRepository();
    }

    SystemAccountReadDelegate.TenantSessionProvider createSessionInfo(LoginSession loginSession) {

        // The anonymous provider reads the login session on each call rather than keeping values,
        // so it reflects later changes to that session. getCurrentSessionValue dereferences
        // getSession(), so it needs a session to be present.
        return new SystemAccountReadDelegate.TenantSessionProvider() {

            @Override
            public String getCurrentMemberId() {
                return loginSession.getMemberId();
            }

            @Override
            public String getCurrentSessionValue() {
                return loginSession.getSession().getValue();
            }

            @Override
            public String getCurrentTenantDomain() {
                return loginSession.getTenantDomain();
            }

            @Override
            public String getCurrentTenantId() {
                return loginSession.getTenantId();
            }
        };
    }
}
