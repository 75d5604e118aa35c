/*
 * Assigns the presenter to SwitchAccountFragment's package-visible field, as member injection
 * does.
 */
package switchaccount.ui;

public final class SwitchAccountPresenterInjector {
    public static void injectPresenter(SwitchAccountFragment switchAccountFragment, SwitchAccountPresenter switchAccountPresenter) {
        switchAccountFragment.presenter = switchAccountPresenter;
    }
}
