/*
 * Sets the supportFragmentInjector field of a TenantPauseActivity directly; each call replaces any
 * injector set before.
 */
package app.ui.inject;

import com.dorvitro.common.account.main.tenant.pause.TenantPauseActivity;

import dagger.android.DispatchingAndroidInjector;

public final class TenantPauseInjector {
    public static void setInjector(TenantPauseActivity tenantPauseActivity, DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
        tenantPauseActivity.supportFragmentInjector = dispatchingAndroidInjector;
    }
}
