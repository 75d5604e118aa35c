/*
 * Supplies the login session and a RegistrationTask to the job-service component. When the task
 * runs, it checks the session and builds a LoginComponent from the service's application context,
 * both push key sets and the device id. It then asks a PushRegistrationManager to register NORMAL
 * push for the session's tenant, member and login type.
 */
package app.push.inject;

import app.login.session.LoginSession;
import app.push.task.RegistrationTask;
import app.push3.PushRegistrationManager;
import app.repository.DeviceInfoRepository;
import auth.login.LoginComponent;
import resource.PushKeys;

import com.dorvitro.common.push.domain.entities.PushType;
import com.dorvitro.connector.main.push.ConnectorPushRegistrationJobService;
import com.dorvitro.repository.RepositoryProvider;
import com.pridalio.android.toastappbase.log.BaseLog;

public class ConnectorPushModule {

    /**
     * Each call builds a new RepositoryProvider; the component wraps this method in DoubleCheck,
     * so it runs once per component.
     */
    LoginSession provideAuthInfo() {
        return new RepositoryProvider().getAccountRepository();
    }

    RegistrationTask provideRegistrationTask(
        ConnectorPushRegistrationJobService service,
        LoginSession loginSession,
        DeviceInfoRepository repository) {
        return new RegistrationTask() {
            @Override
            public void registerToken() {
                ConnectorPushModule.handleRegistration(loginSession, service, repository);
            }
        };
    }

    private static void handleRegistration(
        LoginSession loginSession,
        ConnectorPushRegistrationJobService service,
        DeviceInfoRepository repository) {
        // With no logged-in session, nothing is registered and no error is raised.
        if (!loginSession.isLoggedIn()) {
            return;
        }

        LoginComponent loginComponent = new LoginComponent(
            service.getApplicationContext(),
            PushKeys.getToastPushKeys(),
            PushKeys.getApprovalPushKeys(),
            repository.getDeviceId()
        );

        // Registration errors are logged as warnings and then turned into completion by
        // onErrorComplete, so subscribe never receives an error; the subscription handle is
        // discarded.
        new PushRegistrationManager(
            loginComponent.createAuthRepository()
        ).registerPush(
            loginSession.getTenantId(),
            loginSession.getMemberId(),
            loginSession.getLoginType(),
            PushType.NORMAL
        ).doOnError(
            BaseLog::w
        ).onErrorComplete().subscribe();
    }

}
