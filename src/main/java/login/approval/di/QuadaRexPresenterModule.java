/*
 * Builds the approval delegate and its facade. createApprovalActions captures a LoginSession and
 * an AccountService, then returns an anonymous QuadaRexDelegate whose public methods return
 * Completables. One clears the stored session, two call the tenant's fetchMe endpoint and then
 * register push, and deleteQuadaRex runs that login step before fetching a tenant session by the
 * stored tenant id.
 */
package login.approval.di;

import android.app.Application;

import app.login.session.LoginSession;
import app.login.session.TenantRepository;
import app.push3.PushRegistrationManager;
import service.AccountService;

import auth.connector.MeApi;

import com.dorvitro.entity.LoginType;
import com.dorvitro.entity.Session;
import com.dorvitro.repository.RepositoryProvider;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;

import quadarex.usecase.QuadaRexFacade;

import network.retrofit.SessionServiceFactory;

import scheduler.SchedulerProvider;

public class QuadaRexPresenterModule {

    /**
     * The setting repository needs the Application, and the login service comes from the same
     * LoginSession that is passed alongside it.
     */
    private AccountService createAuthenticator(Application application) {
        RepositoryProvider repositoryProvider = new RepositoryProvider();
        TenantRepository tenantRepository = repositoryProvider.getSettingRepository(application);
        LoginSession loginSession = repositoryProvider.getAccountRepository();
        return new AccountService(tenantRepository, loginSession, loginSession.getLoginService());
    }

    QuadaRexFacade provideApprovalUseCase(QuadaRexFacade.QuadaRexDelegate useCase) {
        return new QuadaRexFacade(useCase);
    }

    QuadaRexFacade.QuadaRexDelegate createApprovalActions(PushRegistrationManager sessionManager, Application application) {
        // Obtained once when the delegate is built, and shared by every delegate method that reads
        // stored session data.
        LoginSession loginSession = new RepositoryProvider().getAccountRepository();
        AccountService accountService = createAuthenticator(application);
        return new QuadaRexFacade.QuadaRexDelegate() {

            // Adapter for flatMapCompletable: it ignores the fetched value and always completes,
            // so deleteQuadaRex succeeds once the fetch emits.
            private CompletableSource emptyCompletable(Boolean isPresent) {
                return Completable.complete();
            }

            private void saveSession(PushRegistrationManager session, String tenantId, String memberId, LoginType loginType) {
                session.registerAllPushTypes(tenantId, memberId, loginType);
            }

            @Override
            public Completable updateQuadaRexStatus() {
                return Completable.fromAction(loginSession::clear);
            }

            // The login and push step finishes before the tenant id is read. Because that step
            // already turns its errors into completion, only the tenant id read or
            // fetchTenantSession can make this Completable fail.
            @Override
            public Completable deleteQuadaRex() {
                // Calling logoutQuadaRex() reads the stored session fields right away. The
                // tenant id is passed as a method reference, so it is read later.
                return logoutQuadaRex()
                        .andThen(Single.fromCallable(loginSession::getTenantId))
                        .flatMap(accountService::fetchTenantSession)
                        .flatMapCompletable(this::emptyCompletable);
            }

            // Calls the tenant's API with the given session, then registers push for that account
            private Completable loginAndSave(String tenantId, String memberId, LoginType loginType, String tenantDomain, Session session) {
                // Builds a MeApi service bound to the tenant domain and the given session, and
                // ignoreElement drops fetchMe's value, so only its success gates push
                // registration. The chain subscribes on the io scheduler, and onErrorComplete
                // turns any failure of the call or the registration into normal completion, so
                // callers cannot tell the two apart.
                return SessionServiceFactory.createServiceWithOption(tenantDomain,
                                MeApi.class,
                                session,
                                true)
                        .fetchMe()
                        .ignoreElement()
                        .andThen(Completable.fromAction(() -> saveSession(sessionManager, tenantId, memberId, loginType)))
                        .subscribeOn(SchedulerProvider.io())
                        .onErrorComplete();
            }

            @Override
            public Completable logoutQuadaRex() {
                // If loginSession.clear runs after this Completable is created but before it is
                // subscribed, the login still uses the five values read here.
                return loginAndSave(
                        loginSession.getTenantId(),
                        loginSession.getMemberId(),
                        loginSession.getLoginType(),
                        loginSession.getTenantDomain(),
                        loginSession.getSession()
                );
            }

            // Same path as logoutQuadaRex, but it uses the caller's tenant and session
            // instead of the stored ones.
            @Override
            public Completable registerQuadaRex(String tenantId,
                                                     String memberId,
                                                     LoginType loginType,
                                                     String tenantDomain,
                                                     Session session) {
                return loginAndSave(tenantId, memberId, loginType, tenantDomain, session);
            }

        };
    }
}
