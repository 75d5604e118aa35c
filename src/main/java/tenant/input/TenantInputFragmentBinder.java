/*
 * Static setters that assign the fragment's package-private injector and view fields, so code
 * outside the fragment can fill them.
 */
package tenant.input;

import dagger.android.DispatchingAndroidInjector;

public final class TenantInputFragmentBinder {

    /**
     * 애트리뷰트 setter
     */
    public static void setAndroidInjector(TenantInputFragment fragment, DispatchingAndroidInjector<Object> injector) {
        fragment.injector = injector;
    }

    public static void setView(TenantInputFragment fragment, TenantInputView view) {
        fragment.view = view;
    }
}
