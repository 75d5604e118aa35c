package app.di;

import app.account.auth.AccountRemover;
import app.push.inject.ConnectorPushListenerComponent;

import com.dorvitro.connector.main.push.ConnectorPushListenerService;
import com.dorvitro.connector.main.push.ConnectorPushListenerServiceMembersInjector;
import com.pridalio.android.toastappbase.log.BaseLog;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

/**
 * ConnectorPushListenerService's subcomponent, written by hand in the form of a generated one: the
 * service gets the account remover that a logout push uses.
 */
public final class PushListenerServiceComponent implements ConnectorPushListenerComponent {

    /**
     * The app's remover is SystemAccountDelegateProvider.create(new SystemAccountDelegate(),
     * root.pushRegistrationManager()), which is not in the build yet (it needs the calendar store);
     * until then the logout push removes the system account only (no sign-out, calendar clean-up or
     * push unregister).
     */
    static final AccountRemover ACCOUNT_REMOVER = (context, account, accountManager) -> {
        BaseLog.w("PushListenerService - logout push, removing account " + account.name);
        accountManager.removeAccount(account, null, null);
    };

    public static final class Factory implements ConnectorPushListenerComponent.Factory {
        @Override
        public AndroidInjector<ConnectorPushListenerService> create(ConnectorPushListenerService instance) {
            Preconditions.checkNotNull(instance);
            return new PushListenerServiceComponent();
        }
    }

    @Override
    public void inject(ConnectorPushListenerService instance) {
        ConnectorPushListenerServiceMembersInjector.injectPushHandler(instance, ACCOUNT_REMOVER);
    }
}
