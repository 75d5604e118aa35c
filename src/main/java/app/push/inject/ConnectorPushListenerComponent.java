/*
 * Injector type for ConnectorPushListenerService, with a Factory that creates it through the
 * AndroidInjector.Factory contract.
 */
package app.push.inject;

import com.dorvitro.connector.main.push.ConnectorPushListenerService;

import dagger.android.AndroidInjector;

public interface ConnectorPushListenerComponent extends AndroidInjector<ConnectorPushListenerService> {
    interface Factory extends AndroidInjector.Factory<ConnectorPushListenerService> {
    }
}
