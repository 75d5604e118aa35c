/*
 * Injector contract for ConnectorPushRegistrationJobService. Its Builder takes the service and an
 * AppComponent, build creates the component, and inject fills the service's fields.
 */
package app.push.inject;

import app.di.application.AppComponent;

import com.dorvitro.connector.main.push.ConnectorPushRegistrationJobService;

import dagger.android.AndroidInjector;

public interface ConnectorPushJobServiceComponent extends AndroidInjector<ConnectorPushRegistrationJobService> {
    interface Builder {
        Builder setService(ConnectorPushRegistrationJobService service);
        Builder setAppComponent(AppComponent appComponent);
        ConnectorPushJobServiceComponent build();
    }

    void inject(ConnectorPushRegistrationJobService service);
}
