/*
 * Injects the calendar sync service by hand. The factory only checks that the service is non-null
 * and keeps the root component. inject sets two fields: an auth provider built from a new
 * AccountDelegateFactory, and the root's AccountRemover through setAppConfig.
 */
package app.di;

import app.account.delegate.AccountDelegateFactory;
import app.account.delegate.AccountDelegateFactoryProvider;

import com.dorvitro.connector.presentation.sync.DorvitroCalendarSyncService;
import com.dorvitro.connector.presentation.sync.DorvitroCalendarSyncServiceInjector;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

/**
 * DorvitroCalendarSyncService's subcomponent, written by hand in the form of a generated one: the
 * service gets the account session provider (AccountTokenSyncer per account) and the account
 * remover (the root's system-side logout).
 */
public final class CalendarSyncServiceComponent implements AndroidInjector<DorvitroCalendarSyncService> {

    private final ConnectorComponent root;

    private CalendarSyncServiceComponent(ConnectorComponent root) {
        this.root = root;
    }

    public static final class Factory implements AndroidInjector.Factory<DorvitroCalendarSyncService> {
        private final ConnectorComponent root;

        public Factory(ConnectorComponent root) {
            this.root = root;
        }

        @Override
        public AndroidInjector<DorvitroCalendarSyncService> create(DorvitroCalendarSyncService instance) {
            // A null service throws NullPointerException here, before any component is made.
            Preconditions.checkNotNull(instance);
            return new CalendarSyncServiceComponent(root);
        }
    }

    @Override
    public void inject(DorvitroCalendarSyncService instance) {
        DorvitroCalendarSyncServiceInjector.setAuthProvider(instance,
                AccountDelegateFactoryProvider.create(new AccountDelegateFactory()));
        // accountRemover builds a new remover on each inject, with its own push registration
        // manager.
        DorvitroCalendarSyncServiceInjector.setAppConfig(instance, root.accountRemover());
    }
}
