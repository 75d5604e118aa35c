/*
 * Factory keeps the Application, and create wraps it in a new component for each service. inject
 * then builds the store from that Application and passes it to the members injector, with nothing
 * cached between calls.
 */
package app.di;

import android.app.Application;

import com.dorvitro.common.account.main.service.SharingAccountService;
import com.dorvitro.common.account.main.service.SharingAccountServiceMembersInjector;
import com.dorvitro.common.account.main.service.SharingAccountStore;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

/**
 * SharingAccountService's subcomponent, written by hand in the form of a generated one: the service
 * gets the store of the shared accounts.
 */
public final class SharingAccountServiceComponent implements AndroidInjector<SharingAccountService> {
    private final Application application;

    private SharingAccountServiceComponent(Application application) {
        this.application = application;
    }

    public static final class Factory implements AndroidInjector.Factory<SharingAccountService> {
        private final Application application;

        public Factory(Application application) {
            this.application = application;
        }

        @Override
        public AndroidInjector<SharingAccountService> create(SharingAccountService instance) {
            // Fails fast on a null service; the instance is only checked, never kept.
            Preconditions.checkNotNull(instance);
            return new SharingAccountServiceComponent(application);
        }
    }

    @Override
    public void inject(SharingAccountService instance) {
        // A new SharingAccountStore is made on every inject, so two services, or two injections of
        // one service, never share a store instance.
        SharingAccountServiceMembersInjector.injectAccountStore(instance, new SharingAccountStore(application));
    }
}
