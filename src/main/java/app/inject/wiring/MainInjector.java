/*
 * Dagger Android injector contract for PreferencesFragment, with its factory interface.
 */
package app.inject.wiring;

import app.ui.PreferencesFragment;

import dagger.android.AndroidInjector;

public interface MainInjector extends AndroidInjector<PreferencesFragment> {

    interface MainInjectorFactory extends AndroidInjector.Factory<PreferencesFragment> {}
}
