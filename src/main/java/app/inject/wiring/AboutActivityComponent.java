/*
 * Gives AboutActivity an injector that can inject only PreferencesFragment, through a fresh
 * MainInjectorComponent. The Factory checks that the activity is non-null and returns a new
 * component. inject then builds a DispatchingAndroidInjector from a one-entry class map and an
 * empty string map, and stores it in the activity through its members injector. Nothing is cached:
 * every inject call builds a new map and a new injector.
 */
package app.inject.wiring;

import app.ui.PreferencesFragment;

import com.dorvitro.connector.main.ui.about.AboutActivity;
import com.dorvitro.connector.main.ui.about.AboutActivityMembersInjector;

import java.util.Collections;
import java.util.Map;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * AboutActivity's subcomponent, written by hand in the form of a generated one: the activity gets
 * the injector that hands its PreferencesFragment to {@link MainInjectorComponent}.
 */
public final class AboutActivityComponent implements AboutActivityInjector {

    public static final class Factory implements AboutActivityInjector.AboutActivityInjectorFactory {
        @Override
        public AboutActivityInjector create(AboutActivity instance) {
            // The activity is only checked, not kept, because the component needs nothing from it.
            Preconditions.checkNotNull(instance);
            return new AboutActivityComponent();
        }
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories() {
        // A fragment of any other class finds no factory in this map, and each request to this
        // provider makes a new MainInjectorComponent.Factory.
        return Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>singletonMap(
                PreferencesFragment.class, MainInjectorComponent.Factory::new);
    }

    @Override
    public void inject(AboutActivity instance) {
        AboutActivityMembersInjector.injectAndroidInjector(instance,
                DispatchingAndroidInjector_Factory.newInstance(injectorFactories(),
                        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap()));
    }
}
