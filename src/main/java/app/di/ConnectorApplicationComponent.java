/*
 * Dagger injector contract for the application: the builder takes the Application and builds the
 * component, and inject fills the application's fields.
 */
package app.di;

import android.app.Application;

import com.dorvitro.connector.main.ConnectorApplication;

import dagger.android.AndroidInjector;

public interface ConnectorApplicationComponent extends AndroidInjector<ConnectorApplication> {

    interface ConnectorApplicationComponentBuilder {

        ConnectorApplicationComponentBuilder application(Application application);

        ConnectorApplicationComponent build();
    }

    void inject(ConnectorApplication instance);
}
