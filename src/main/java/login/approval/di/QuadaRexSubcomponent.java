package login.approval.di;

import com.dorvitro.common.account.main.login.approval.QuadaRexActivity;

import dagger.android.AndroidInjector;

/**
 * Member injector for QuadaRexActivity.
 */
public interface QuadaRexSubcomponent extends AndroidInjector<QuadaRexActivity> {
    /**
     * Extends AndroidInjector.Factory so dagger-android can create this injector for each
     * QuadaRexActivity.
     */
    interface Builder extends AndroidInjector.Factory<QuadaRexActivity> {}
}
