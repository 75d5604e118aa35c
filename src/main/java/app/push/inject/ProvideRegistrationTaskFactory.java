/*
 * Factory that builds a RegistrationTask by resolving the service, login-session and device-info
 * repository providers and passing the results to ConnectorPushModule.provideRegistrationTask. It
 * holds providers rather than values, so nothing is resolved until get is called. The component
 * wraps this factory in DoubleCheck, so the task is built once per component.
 */
package app.push.inject;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;
import app.login.session.LoginSession;
import app.push.task.RegistrationTask;
import app.repository.DeviceInfoRepository;

import com.dorvitro.connector.main.push.ConnectorPushRegistrationJobService;

public final class ProvideRegistrationTaskFactory implements Factory<RegistrationTask> {
    private final ConnectorPushModule module;
    private final Provider<ConnectorPushRegistrationJobService> serviceProvider;
    private final Provider<LoginSession> loginSessionProvider;
    private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

    public ProvideRegistrationTaskFactory(
        ConnectorPushModule module,
        Provider<ConnectorPushRegistrationJobService> serviceProvider,
        Provider<LoginSession> loginSessionProvider,
        Provider<DeviceInfoRepository> deviceInfoRepositoryProvider
    ) {
        this.module = module;
        this.serviceProvider = serviceProvider;
        this.loginSessionProvider = loginSessionProvider;
        this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
    }

    @Override
    public RegistrationTask get() {
        // Each get resolves all three providers again. The login-session provider is cached
        // upstream, but the device-info provider asks the AppComponent every time.
        return provideRegistrationTask(module, serviceProvider.get(), loginSessionProvider.get(), deviceInfoRepositoryProvider.get());
    }

    public static ProvideRegistrationTaskFactory create(
        ConnectorPushModule module,
        Provider<ConnectorPushRegistrationJobService> serviceProvider,
        Provider<LoginSession> loginSessionProvider,
        Provider<DeviceInfoRepository> deviceInfoRepositoryProvider
    ) {
        return new ProvideRegistrationTaskFactory(module, serviceProvider, loginSessionProvider, deviceInfoRepositoryProvider);
    }

    public static RegistrationTask provideRegistrationTask(ConnectorPushModule instance, ConnectorPushRegistrationJobService service, LoginSession loginSession, DeviceInfoRepository deviceInfoRepository) {
        // A null task from the module throws rather than being handed to the caller.
        return Preconditions.checkNotNullFromProvides(instance.provideRegistrationTask(service, loginSession, deviceInfoRepository));
    }
}
