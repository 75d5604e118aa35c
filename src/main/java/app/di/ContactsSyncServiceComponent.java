/*
 * Injects the contacts sync service by hand. The factory checks that the service is non-null and
 * keeps the root. inject sets the sync session source, built from a new AccountDelegateFactory,
 * and the sync listener, which is the root's AccountRemover.
 */
package app.di;

import app.account.delegate.AccountDelegateFactory;
import app.account.delegate.AccountDelegateFactoryProvider;

import com.dorvitro.connector.presentation.sync.DorvitroContactsSyncFieldSetters;
import com.dorvitro.connector.presentation.sync.DorvitroContactsSyncService;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

/**
 * DorvitroContactsSyncService's subcomponent, written by hand in the form of a generated one: the
 * service gets the account session provider (AccountTokenSyncer per account) and the account
 * remover (the root's system-side logout) that its sync adapter hands to each session.
 */
public final class ContactsSyncServiceComponent implements AndroidInjector<DorvitroContactsSyncService> {

    private final ConnectorComponent root;

    private ContactsSyncServiceComponent(ConnectorComponent root) {
        this.root = root;
    }

    public static final class Factory implements AndroidInjector.Factory<DorvitroContactsSyncService> {
        private final ConnectorComponent root;

        public Factory(ConnectorComponent root) {
            this.root = root;
        }

        @Override
        public AndroidInjector<DorvitroContactsSyncService> create(DorvitroContactsSyncService instance) {
            // A null service throws NullPointerException here.
            Preconditions.checkNotNull(instance);
            return new ContactsSyncServiceComponent(root);
        }
    }

    @Override
    public void inject(DorvitroContactsSyncService instance) {
        DorvitroContactsSyncFieldSetters.setSyncSession(instance,
                AccountDelegateFactoryProvider.create(new AccountDelegateFactory()));
        // The listener is a new remover on each inject, each with its own push registration
        // manager built by the root.
        DorvitroContactsSyncFieldSetters.setSyncListener(instance, root.accountRemover());
    }
}
