/*
 * Fills two fields of a TenantPauseFragment from outside: its child fragment injector and its
 * pause view. Each setter writes its field directly, so a later call replaces the earlier value.
 */
package app.ui.inject;

import com.dorvitro.common.account.main.tenant.pause.TenantPauseFragment;

import dagger.android.DispatchingAndroidInjector;

public final class TenantPauseMembersInjector {
    public static void setAndroidInjector(TenantPauseFragment tenantPauseFragment, DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
        tenantPauseFragment.childFragmentInjector = dispatchingAndroidInjector;
    }

    public static void setLifecycleView(TenantPauseFragment tenantPauseFragment, LifecycleView lifecycleView) {
        tenantPauseFragment.tenantPauseView = lifecycleView;
    }
}
