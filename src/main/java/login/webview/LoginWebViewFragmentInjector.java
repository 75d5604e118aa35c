/*
 * Static setters that write the fragment's package-private injector and presenter fields, so
 * injection code can set them from outside the fragment.
 */
package login.webview;

import dagger.android.DispatchingAndroidInjector;

public final class LoginWebViewFragmentInjector {

    public static void setAndroidInjector(LoginWebViewFragment o, DispatchingAndroidInjector<Object> injected) {
        o.androidInjector = injected;
    }

    public static void setPresenter(LoginWebViewFragment o, LoginWebView injected) {
        o.presenter = injected;
    }
}
