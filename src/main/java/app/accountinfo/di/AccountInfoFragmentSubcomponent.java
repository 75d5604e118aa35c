/*
 * Declares the Dagger Android injector for AccountSyncFragment and the factory type used to create
 * it.
 */
package app.accountinfo.di;

import app.sync.account.AccountSyncFragment;
import dagger.android.AndroidInjector;

public interface AccountInfoFragmentSubcomponent extends AndroidInjector<AccountSyncFragment> {
    interface Builder extends AndroidInjector.Factory<AccountSyncFragment> {
    }
}
