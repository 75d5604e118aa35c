/*
 * Static setters let code outside the class fill the fragment's package-private injector and view
 * fields; setView must run before the fragment's onCreateView reads view.
 */
package tenant.selection.view;

import dagger.android.DispatchingAndroidInjector;

/**
 * Setters that fill TenantSelectionFragment's package-private fields from injection code.
 */
public final class TenantSelectionFragmentBinder {

    public static void setAndroidInjector(TenantSelectionFragment fragment, DispatchingAndroidInjector<Object> injector) {
        fragment.injector = injector;
    }

    public static void setView(TenantSelectionFragment fragment, TenantSelectionView view) {
        fragment.view = view;
    }
}
