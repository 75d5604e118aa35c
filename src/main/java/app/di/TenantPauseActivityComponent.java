/*
 * Each inject gives the activity a dispatching injector whose single class entry maps
 * TenantPauseFragment to a factory. That factory's injector gives the fragment a TenantPauseView
 * over itself and an empty injector for its own children. The component holds no state, and the
 * factory ignores the activity it receives.
 */
package app.di;

import com.dorvitro.common.account.main.tenant.pause.TenantPauseActivity;
import com.dorvitro.common.account.main.tenant.pause.TenantPauseFragment;

import java.util.Collections;

import app.ui.inject.TenantPauseInjector;
import app.ui.inject.TenantPauseMembersInjector;
import app.ui.inject.TenantPauseView;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import javax.inject.Provider;

/**
 * TenantPauseActivity's subcomponent: hands the activity the injector of its fragment, which gets
 * the paused tenant's notice as its view.
 */
public final class TenantPauseActivityComponent implements TenantPauseActivitySubcomponent {

    public static final class Factory implements TenantPauseActivitySubcomponentBuilder {
        @Override
        public AndroidInjector<TenantPauseActivity> create(TenantPauseActivity instance) {
            return new TenantPauseActivityComponent();
        }
    }

    @Override
    public void inject(TenantPauseActivity instance) {
        // The outer lambda is the factory and ignores its argument; the inner one is the injector,
        // and it acts on whichever fragment it is later given.
        AndroidInjector.Factory<TenantPauseFragment> fragmentFactory = fragment -> instanceFragment -> {
            TenantPauseMembersInjector.setLifecycleView(instanceFragment, new TenantPauseView(instanceFragment));
            TenantPauseMembersInjector.setAndroidInjector(instanceFragment, none());
        };
        Provider<AndroidInjector.Factory<?>> provider = () -> fragmentFactory;
        // Only TenantPauseFragment has a factory, and the string-keyed map is empty, so any other
        // fragment class finds none.
        TenantPauseInjector.setInjector(instance, DispatchingAndroidInjector_Factory.newInstance(
                Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>singletonMap(TenantPauseFragment.class, provider),
                Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap()));
    }

    private static DispatchingAndroidInjector<Object> none() {
        return DispatchingAndroidInjector_Factory.newInstance(Collections.emptyMap(), Collections.emptyMap());
    }
}
