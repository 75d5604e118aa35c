/*
 * Declares the Dagger Android injector for AccountInfoAcivity and the factory type used to create
 * it.
 */
package app.accountinfo.di;

import com.dorvitro.connector.main.ui.info.AccountInfoAcivity;

import dagger.android.AndroidInjector;

public interface AccountInfoActivitySubcomponent extends AndroidInjector<AccountInfoAcivity> {
    interface Builder extends AndroidInjector.Factory<AccountInfoAcivity> {

    }
}
