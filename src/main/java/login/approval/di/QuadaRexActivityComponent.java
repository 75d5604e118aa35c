/*
 * Subcomponent for QuadaRexActivity, written by hand in Dagger's style. Factory builds one per
 * activity from the shared ConnectorComponent. inject fills the activity's fragment injector with
 * lazily created factories, each handed this component so the fragments reach its provider
 * methods. Those methods take the application and push manager from the parent and build every
 * other object anew on each call, so nothing is cached here.
 */
package login.approval.di;

import app.connector.wiring.MainActivityComponent;
import android.app.Application;

import com.dorvitro.common.account.main.login.approval.QuadaRexActivity;
import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant;
import com.dorvitro.connector.domain.usecase.NotificationPermissionUseCase;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.approval.di.QuadaRexFragmentComponent;
import app.counter.CountFragment;
import app.di.ConnectorComponent;
import app.di.login.DeviceLimitedLoginComponent;
import app.notification.di.DataSourceFactory;
import app.notification.di.PermissionDelegateFactory;
import app.notification.di.PermissionModule;
import app.notification.di.RepositoryFactory;
import app.notification.di.UseCaseFactory;
import app.push3.PushRegistrationManager;
import app.repository.DeviceInfoRepository;
import app.screen.injection.QuadaRexFragment;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.InstanceFactory;
import delegate.NotificationPermissionFacade;
import device.DeviceInfoRepositoryImpl;
import javax.inject.Provider;
import quadarex.di.RequestQuadaRexComponent;
import quadarex.usecase.QuadaRexFacade;
import quadarex.usecase.QuadaRexInteractor;
import request.RequestLoginApprovalFragment;

/**
 * QuadaRexActivity's subcomponent: hands the activity the injector of its three screens, the
 * approval request (RequestLoginApprovalFragment), the pending approval (QuadaRexFragment) and the
 * device limit (CountFragment), and what they share.
 */
public final class QuadaRexActivityComponent implements QuadaRexSubcomponent {
    /**
     * Source of the application and push registration manager; everything else is built here.
     */
    private final ConnectorComponent parent;

    private QuadaRexActivityComponent(ConnectorComponent parent) {
        this.parent = parent;
    }

    /**
     * create does not keep the activity it gets; inject receives it, and each call yields a new
     * component over the same parent.
     */
    public static final class Factory implements QuadaRexSubcomponent.Builder {
        private final ConnectorComponent parent;

        public Factory(ConnectorComponent parent) {
            this.parent = parent;
        }

        @Override
        public AndroidInjector<QuadaRexActivity> create(QuadaRexActivity instance) {
            return new QuadaRexActivityComponent(parent);
        }
    }

    @Override
    public void inject(QuadaRexActivity instance) {
        // Keyed by exact fragment class; the dispatching injector looks the fragment's class up
        // here.
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories = new HashMap<>();
        // Each lambda builds its factory only when a fragment of that class is injected.
        factories.put(RequestLoginApprovalFragment.class, () -> new RequestQuadaRexComponent.Factory(this));
        factories.put(QuadaRexFragment.class, () -> new QuadaRexFragmentComponent.Factory(this));
        factories.put(CountFragment.class, () -> new DeviceLimitedLoginComponent.Factory(this));
        // The second map is empty, so no factory is found by class-name string.
        instance.setSupportFragmentInjector(DispatchingAndroidInjector_Factory.newInstance(factories,
                Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap()));
    }

    /**
     * An injector with no factories at all, for targets whose children need no injection.
     */
    public static DispatchingAndroidInjector<Object> noInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(Collections.emptyMap(), Collections.emptyMap());
    }

    public Application application() {
        return parent.application();
    }

    public PushRegistrationManager pushRegistrationManager() {
        return parent.pushRegistrationManager();
    }

    public DeviceInfoRepository deviceInfoRepository() {
        // A new repository on every call, over the parent's application.
        return new DeviceInfoRepositoryImpl(parent.application());
    }

    /**
     * Login approval of the tenant: the status calls carry full tenant URLs, the request is sent
     * to the tenant's own host.
     */
    public QuadaRexInteractor quadaRexInteractor(ApprovalTenant tenant) {
        // A null tenant or an empty domain falls back to "localhost"; a tenant whose domain is
        // "acme.test" gets "acme.test" as host.
        String host = tenant == null || tenant.getTenantDomain().isEmpty() ? "localhost" : tenant.getTenantDomain();
        return MainActivityComponent.quadaRexInteractor(parent.application(), host);
    }

    public QuadaRexFacade quadaRexFacade() {
        // A fresh module each call: approval actions are built from the push manager and
        // application, then wrapped as the facade.
        QuadaRexPresenterModule module = new QuadaRexPresenterModule();
        return module.provideApprovalUseCase(module.createApprovalActions(pushRegistrationManager(), application()));
    }

    public NotificationPermissionFacade notificationPermissionFacade() {
        app.notification.di.NotificationPermissionModule storeModule = new app.notification.di.NotificationPermissionModule();
        PermissionModule permissionModule = new PermissionModule();
        // Builds the use case by hand: data source and repository from storeModule, permission
        // delegate from the application wrapped in InstanceFactory; get() resolves the chain once.
        NotificationPermissionUseCase useCase = UseCaseFactory.create(permissionModule,
                RepositoryFactory.create(storeModule, DataSourceFactory.create(storeModule)),
                PermissionDelegateFactory.create(permissionModule, InstanceFactory.create(application()))).get();
        // This package's NotificationPermissionModule, a different class from the one at the start
        // of this method despite the same name.
        NotificationPermissionModule module = new NotificationPermissionModule();
        return NotificationPermissionFactory.provideNotificationPermissionPresenter(module,
                NotificationPermissionActionsFactory.provideNotificationPermissionActions(module, useCase));
    }
}
