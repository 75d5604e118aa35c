package app.di;

import app.account.auth.AccountRemover;
import app.account.delegate.AccountDelegateFactory;
import app.account.delegate.AccountDelegateFactoryProvider;

import com.dorvitro.connector.presentation.sync.DorvitroContactsSyncFieldSetters;
import com.dorvitro.connector.presentation.sync.DorvitroContactsSyncService;
import com.pridalio.android.toastappbase.log.BaseLog;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

/**
 * DorvitroContactsSyncService's subcomponent, written by hand in the form of a generated one: the
 * service gets the account session provider (AccountTokenSyncer per account) and the account
 * remover that its sync adapter hands to each session.
 */
public final class ContactsSyncServiceComponent implements AndroidInjector<DorvitroContactsSyncService> {

    /**
     * The remover is SystemAccountDelegateProvider's, built from SystemAccountDelegate and the push
     * registration manager, which are not in the build yet (system account and push jobs); until
     * then an account that the server refuses is logged and kept.
     */
    static final AccountRemover ACCOUNT_REMOVER = (context, account, accountManager) ->
            BaseLog.w("sync - server refused account " + account.name + ", not removed");

    public static final class Factory implements AndroidInjector.Factory<DorvitroContactsSyncService> {
        @Override
        public AndroidInjector<DorvitroContactsSyncService> create(DorvitroContactsSyncService instance) {
            Preconditions.checkNotNull(instance);
            return new ContactsSyncServiceComponent();
        }
    }

    @Override
    public void inject(DorvitroContactsSyncService instance) {
        DorvitroContactsSyncFieldSetters.setSyncSession(instance,
                AccountDelegateFactoryProvider.create(new AccountDelegateFactory()));
        DorvitroContactsSyncFieldSetters.setSyncListener(instance, ACCOUNT_REMOVER);
    }
}
