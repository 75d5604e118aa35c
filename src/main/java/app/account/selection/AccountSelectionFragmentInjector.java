/*
 * Static setters assign the fragment's package-private androidInjector and presenter fields, so
 * injection code can fill them after the framework constructs the fragment.
 */
package app.account.selection;

import dagger.android.DispatchingAndroidInjector;

public final class AccountSelectionFragmentInjector {

    public static void injectAndroidInjector(AccountSelectionFragment instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }

    public static void injectPresenter(AccountSelectionFragment instance, AccountSelectionView selectionView) {
        instance.presenter = selectionView;
    }
}
