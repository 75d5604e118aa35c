/*
 * Dagger Android wiring for AccountInfoAcivity. The Builder ignores the activity instance and only
 * carries the root component. inject builds a fresh dispatching injector whose only factory is for
 * AccountSyncFragment, and stores it in the activity so the fragment can be injected through it.
 */
package app.accountinfo.di;

import com.dorvitro.connector.main.ui.info.AccountInfoAcivity;
import com.dorvitro.connector.main.ui.info.AccountInfoAcivityMembersInjector;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.di.ConnectorComponent;
import app.sync.account.AccountSyncFragment;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import javax.inject.Provider;

/**
 * AccountInfoAcivity's subcomponent: hands the activity the injector of its fragment,
 * AccountSyncFragment ({@link AccountInfoFragmentSubcomponentImpl}).
 */
public final class AccountInfoActivitySubcomponentImpl implements AccountInfoActivitySubcomponent {
    private final ConnectorComponent root;

    private AccountInfoActivitySubcomponentImpl(ConnectorComponent root) {
        this.root = root;
    }

    public static final class Builder implements AccountInfoActivitySubcomponent.Builder {
        private final ConnectorComponent root;

        public Builder(ConnectorComponent root) {
            this.root = root;
        }

        @Override
        public AndroidInjector<AccountInfoAcivity> create(AccountInfoAcivity instance) {
            // The instance is not kept; nothing here needs the activity itself.
            return new AccountInfoActivitySubcomponentImpl(root);
        }
    }

    @Override
    public void inject(AccountInfoAcivity instance) {
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories = new HashMap<>();
        // Each request gets a new fragment Builder, sharing only the root component.
        factories.put(AccountSyncFragment.class, () -> new AccountInfoFragmentSubcomponentImpl.Builder(root));
        // No other fragment class has a factory, so injecting one through this injector fails; the
        // string-keyed map is empty.
        DispatchingAndroidInjector<Object> fragmentInjector = DispatchingAndroidInjector_Factory.newInstance(factories,
                Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
        AccountInfoAcivityMembersInjector.injectAndroidInjector(instance, fragmentInjector);
    }
}
