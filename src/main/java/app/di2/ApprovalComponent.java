/*
 * Dagger Android injector for AccountSelectionFragment, with a nested Builder that is the injector
 * factory for the same fragment type.
 */
package app.di2;

import dagger.android.AndroidInjector;

import app.account.selection.AccountSelectionFragment;

public interface ApprovalComponent extends AndroidInjector<AccountSelectionFragment> {

    interface Builder extends AndroidInjector.Factory<AccountSelectionFragment> {
    }
}
