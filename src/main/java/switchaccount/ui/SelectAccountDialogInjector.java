/*
 * Assigns the dialog's package-visible eventLogger field from outside, as a member-injection
 * helper would.
 */
package switchaccount.ui;

import quadarex.usecase.QuadaRexInteractor;

public final class SelectAccountDialogInjector {
    public static void injectEventLogger(SelectAccountDialogFragment selectAccountDialogFragment, QuadaRexInteractor quadaRexInteractor) {
        selectAccountDialogFragment.eventLogger = quadaRexInteractor;
    }
}
