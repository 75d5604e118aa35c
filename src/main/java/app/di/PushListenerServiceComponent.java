/*
 * Factory holds the root ConnectorComponent and builds a new component around that root for each
 * push listener service. inject then hands the service, through the generated members injector,
 * the remover that root.accountRemover() returns. The component keeps no reference to the service
 * itself.
 */
package app.di;

import app.push.inject.ConnectorPushListenerComponent;

import com.dorvitro.connector.main.push.ConnectorPushListenerService;
import com.dorvitro.connector.main.push.ConnectorPushListenerServiceMembersInjector;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

/**
 * ConnectorPushListenerService's subcomponent, written by hand in the form of a generated one: the
 * service gets the account remover that a logout push uses (the root's system-side logout).
 */
public final class PushListenerServiceComponent implements ConnectorPushListenerComponent {

    private final ConnectorComponent root;

    private PushListenerServiceComponent(ConnectorComponent root) {
        this.root = root;
    }

    public static final class Factory implements ConnectorPushListenerComponent.Factory {
        private final ConnectorComponent root;

        public Factory(ConnectorComponent root) {
            this.root = root;
        }

        @Override
        public AndroidInjector<ConnectorPushListenerService> create(ConnectorPushListenerService instance) {
            // A null service is rejected here, before any component exists, even though the
            // instance is never stored.
            Preconditions.checkNotNull(instance);
            return new PushListenerServiceComponent(root);
        }
    }

    @Override
    public void inject(ConnectorPushListenerService instance) {
        ConnectorPushListenerServiceMembersInjector.injectPushHandler(instance, root.accountRemover());
    }
}
