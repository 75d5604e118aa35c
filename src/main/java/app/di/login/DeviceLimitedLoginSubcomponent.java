/*
 * Declares the CountFragment injector and the factory type that builds it.
 */
package app.di.login;

import app.counter.CountFragment;

import dagger.android.AndroidInjector;

public interface DeviceLimitedLoginSubcomponent extends AndroidInjector<CountFragment> {

    interface Builder extends AndroidInjector.Factory<CountFragment> {

    }
}
