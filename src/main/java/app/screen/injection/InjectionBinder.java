/*
 * Static setters that write a ScreenView and a DispatchingAndroidInjector straight into a
 * QuadaRexFragment's fields.
 */
package app.screen.injection;

import dagger.android.DispatchingAndroidInjector;

public final class InjectionBinder {

    public static void setScreen(QuadaRexFragment fragment, ScreenView screen) {
        fragment.screen = screen;
    }

    public static void setInjector(QuadaRexFragment fragment, DispatchingAndroidInjector<Object> injector) {
        fragment.injector = injector;
    }
}
