/*
 * Dagger Android injector contract for TenantPauseActivity, whose builder serves as the
 * AndroidInjector factory for that activity.
 */
package app.di;

import com.dorvitro.common.account.main.tenant.pause.TenantPauseActivity;

import dagger.android.AndroidInjector;

public interface TenantPauseActivitySubcomponent extends AndroidInjector<TenantPauseActivity> {
    interface TenantPauseActivitySubcomponentBuilder extends AndroidInjector.Factory<TenantPauseActivity> {
    }
}
