/*
 * Dagger component implementation that injects a RegistrationTask into
 * ConnectorPushRegistrationJobService. Callers get a builder, set the service and the
 * AppComponent, and call build, which creates a fresh ConnectorPushModule. initialize then wires
 * providers in dependency order: the service instance, a cached login session, a device-info
 * repository fetched from the AppComponent on every request, and a cached RegistrationTask built
 * from those three. inject hands that task to the service's members injector.
 */
package app.push.inject;

import app.di.application.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import app.login.session.LoginSession;
import app.push.task.RegistrationTask;
import app.repository.DeviceInfoRepository;

import com.dorvitro.connector.main.push.ConnectorPushRegistrationJobService;
import com.dorvitro.connector.main.push.ConnectorPushRegistrationJobServiceMembersInjector;

public final class DaggerConnectorPushJobComponent {
    public static ConnectorPushJobServiceComponent.Builder builder() {
        return new BuilderImpl();
    }

    private static final class BuilderImpl implements ConnectorPushJobServiceComponent.Builder {
        private ConnectorPushRegistrationJobService service;
        private AppComponent appComponent;

        private BuilderImpl() {
        }

        @Override
        public ConnectorPushJobServiceComponent build() {
            // build throws if either setter was never called, so both values are required before a
            // component can exist.
            Preconditions.checkBuilderRequirement(service, ConnectorPushRegistrationJobService.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ComponentImpl(new ConnectorPushModule(), appComponent, service);
        }

        @Override
        public BuilderImpl setService(ConnectorPushRegistrationJobService service) {
            // Null is rejected when it is set, not later at build.
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        @Override
        public BuilderImpl setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    private static final class ComponentImpl implements ConnectorPushJobServiceComponent {
        private final ComponentImpl componentImpl = this;
        private Provider<ConnectorPushRegistrationJobService> serviceProvider;
        private Provider<LoginSession> loginSessionProvider;
        private Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;
        private Provider<RegistrationTask> registrationTaskProvider;

        private ComponentImpl(ConnectorPushModule module, AppComponent appComponent, ConnectorPushRegistrationJobService service) {
            initialize(module, appComponent, service);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final ConnectorPushModule module, final AppComponent appComponent,
            final ConnectorPushRegistrationJobService service) {
            // The order matters: registrationTaskProvider captures the three earlier provider
            // fields, and any field still unassigned at that point would be captured as null.
            this.serviceProvider =
                InstanceFactory.create(service);
            // DoubleCheck caches the first result, so provideAuthInfo runs at most once per
            // component instance.
            this.loginSessionProvider =
                DoubleCheck.provider(
                    ProvideAuthInfoFactory.create(module));
            // Not cached: each get asks the AppComponent's getStateHolder again.
            this.deviceInfoRepositoryProvider = new SignInStateProvider(appComponent);
            // Also cached, so repeated inject calls on one component reuse the same
            // RegistrationTask.
            this.registrationTaskProvider =
                DoubleCheck.provider(
                    ProvideRegistrationTaskFactory.create(
                        module,
                        serviceProvider,
                        loginSessionProvider,
                        deviceInfoRepositoryProvider));
        }

        private ConnectorPushRegistrationJobService injectService(ConnectorPushRegistrationJobService instance) {
            // The first call here resolves the whole provider chain.
            ConnectorPushRegistrationJobServiceMembersInjector.injectRegistrar(instance, registrationTaskProvider.get());
            return instance;
        }

        @Override
        public void inject(ConnectorPushRegistrationJobService service) {
            injectService(service);
        }

        private static final class SignInStateProvider implements Provider<DeviceInfoRepository> {
            private final AppComponent appComponent;

            SignInStateProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public DeviceInfoRepository get() {
                // Throws instead of returning null if the AppComponent yields no state holder.
                return Preconditions.checkNotNullFromComponent(appComponent.getStateHolder());
            }
        }
    }
}
