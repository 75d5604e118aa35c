package app.di;

import android.app.Application;

import com.dorvitro.connector.main.ConnectorApplication;
import com.dorvitro.connector.main.ConnectorApplicationMembersInjector;
import com.dorvitro.common.account.main.LoginActivity;
import com.dorvitro.connector.main.ui.about.AboutActivity;

import app.inject.wiring.AboutActivityComponent;
import com.dorvitro.connector.presentation.sync.DorvitroContactsSyncService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The app's root component, written by hand in the form of a generated Dagger component: it hands
 * ConnectorApplication the injector that dispatches each Activity, Service and Fragment to the
 * factory of its own subcomponent.
 */
public final class ConnectorComponent implements ConnectorApplicationComponent {

    private final Application application;

    private ConnectorComponent(Application application) {
        this.application = application;
    }

    public static ConnectorApplicationComponentBuilder builder() {
        return new Builder();
    }

    public Application application() {
        return application;
    }

    /**
     * The subcomponent factory of each injected class. Each entry builds its subcomponent from
     * this component.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories() {
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories = new HashMap<>();
        factories.put(AboutActivity.class, AboutActivityComponent.Factory::new);
        factories.put(DorvitroContactsSyncService.class, ContactsSyncServiceComponent.Factory::new);
        factories.put(LoginActivity.class, () -> new LoginActivityComponent.Factory(application));
        return factories;
    }

    public DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(),
                Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @Override
    public void inject(ConnectorApplication instance) {
        ConnectorApplicationMembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
    }

    private static final class Builder implements ConnectorApplicationComponentBuilder {

        private Application application;

        @Override
        public ConnectorApplicationComponentBuilder application(Application application) {
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public ConnectorApplicationComponent build() {
            Preconditions.checkBuilderRequirement(application, Application.class);
            return new ConnectorComponent(application);
        }
    }
}
