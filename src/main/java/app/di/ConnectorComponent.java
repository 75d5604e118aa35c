/*
 * Root of the app's hand-written Dagger graph. builder() requires the Application. inject gives
 * ConnectorApplication a DispatchingAndroidInjector over injectorFactories, which maps each
 * Activity and Service class to its subcomponent factory and passes it either this component or
 * only the application. Subcomponents call back into this component for pushRegistrationManager
 * and accountRemover. Those methods build new objects on every call, on top of the one lazily
 * created AppComponent.
 */
package app.di;

import android.app.Application;

import com.dorvitro.connector.main.ConnectorApplication;
import com.dorvitro.connector.main.ConnectorApplicationMembersInjector;
import com.dorvitro.common.account.main.LoginActivity;
import com.dorvitro.common.account.main.login.approval.QuadaRexActivity;
import com.dorvitro.common.account.main.tenant.pause.TenantPauseActivity;
import login.approval.di.QuadaRexActivityComponent;
import com.dorvitro.connector.main.ui.about.AboutActivity;
import com.dorvitro.connector.main.ui.info.AccountInfoAcivity;
import com.dorvitro.connector.main.ui.main.MainActivity;

import app.accountinfo.di.AccountInfoActivitySubcomponentImpl;
import app.connector.wiring.MainActivityComponent;

import app.inject.wiring.AboutActivityComponent;
import com.dorvitro.connector.presentation.sync.DorvitroCalendarSyncService;
import com.dorvitro.connector.presentation.sync.DorvitroContactsSyncService;
import com.dorvitro.connector.main.push.ConnectorPushListenerService;
import com.dorvitro.common.account.main.service.SharingAccountService;

import app.account.auth.AccountRemover;
import app.account.delegate.SystemAccountDelegate;
import app.account.delegate.SystemAccountDelegateProvider;
import app.di.application.AppComponent;
import app.di.application.AppComponents;
import app.notification.di.ClientFactory2;
import app.notification.di.ClientModule;
import app.push3.PushRegistrationManager;
import quadarex.di.TenantModule;
import quadarex.di.TenantProviderFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The app's root component, written by hand in the form of a generated Dagger component: it hands
 * ConnectorApplication the injector that dispatches each Activity, Service and Fragment to the
 * factory of its own subcomponent.
 */
public final class ConnectorComponent implements ConnectorApplicationComponent {

    private final Application application;
    /**
     * Null until appComponent() is first called, and written only inside that synchronized method.
     */
    private AppComponent appComponent;

    private ConnectorComponent(Application application) {
        this.application = application;
    }

    public static ConnectorApplicationComponentBuilder builder() {
        return new Builder();
    }

    public Application application() {
        return application;
    }

    /**
     * The subcomponent factory of each injected class. Each entry builds its subcomponent from
     * this component.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories() {
        // Each value is a provider, so a new factory is made every time Dagger looks one up.
        // Entries given this reach shared objects such as accountRemover; the rest need only the
        // application or nothing.
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories = new HashMap<>();
        factories.put(AboutActivity.class, AboutActivityComponent.Factory::new);
        factories.put(DorvitroContactsSyncService.class, () -> new ContactsSyncServiceComponent.Factory(this));
        factories.put(ConnectorPushListenerService.class, () -> new PushListenerServiceComponent.Factory(this));
        factories.put(DorvitroCalendarSyncService.class, () -> new CalendarSyncServiceComponent.Factory(this));
        factories.put(SharingAccountService.class, () -> new SharingAccountServiceComponent.Factory(application));
        factories.put(MainActivity.class, () -> new MainActivityComponent.Factory(application));
        factories.put(LoginActivity.class, () -> new LoginActivityComponent.Factory(application));
        factories.put(AccountInfoAcivity.class, () -> new AccountInfoActivitySubcomponentImpl.Builder(this));
        factories.put(QuadaRexActivity.class, () -> new QuadaRexActivityComponent.Factory(this));
        // A class missing from this map cannot be injected: Dagger's dispatching injector throws
        // IllegalArgumentException for it.
        factories.put(TenantPauseActivity.class, TenantPauseActivityComponent.Factory::new);
        return factories;
    }

    /**
     * The application-wide component (this installation's device id), made on first use.
     */
    public synchronized AppComponent appComponent() {
        // synchronized stops two threads from building two AppComponents, so every caller shares
        // one state holder.
        if (appComponent == null) {
            appComponent = AppComponents.builder().setApplication(application).build();
        }
        return appComponent;
    }

    /**
     * The push registration of the accounts (account info, login approval, logout), with this
     * installation's device id.
     */
    public PushRegistrationManager pushRegistrationManager() {
        // A new manager is built on each call; only the state holder comes from the shared
        // AppComponent.
        return ClientFactory2.provideClient(new ClientModule(), application,
                TenantProviderFactory.provideTenant(new TenantModule(), appComponent().getStateHolder()));
    }

    /**
     * The system-side logout of an account (sync adapters' refused token, logout push): sign-out,
     * account, calendars and push registration removed.
     */
    public AccountRemover accountRemover() {
        // Each call builds a new remover over a fresh push registration manager.
        return new SystemAccountDelegateProvider(new SystemAccountDelegate(), pushRegistrationManager()).get();
    }

    public DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
        // Builds a fresh map and injector per call; no class-name keys are given, so lookup is by
        // class only.
        return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(),
                Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @Override
    public void inject(ConnectorApplication instance) {
        // Each inject builds a new injector; nothing is cached on the component.
        ConnectorApplicationMembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
    }

    private static final class Builder implements ConnectorApplicationComponentBuilder {

        private Application application;

        @Override
        public ConnectorApplicationComponentBuilder application(Application application) {
            // A null application fails here with NullPointerException, before build is reached.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public ConnectorApplicationComponent build() {
            // Fails with IllegalStateException if application(...) was never called.
            Preconditions.checkBuilderRequirement(application, Application.class);
            return new ConnectorComponent(application);
        }
    }
}
