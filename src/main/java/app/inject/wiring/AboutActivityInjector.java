/*
 * Dagger Android injector contract for AboutActivity, with its factory interface.
 */
package app.inject.wiring;

import com.dorvitro.connector.main.ui.about.AboutActivity;

import dagger.android.AndroidInjector;

public interface AboutActivityInjector extends AndroidInjector<AboutActivity> {

    interface AboutActivityInjectorFactory extends AndroidInjector.Factory<AboutActivity> {

    }
}
