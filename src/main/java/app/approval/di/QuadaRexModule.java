/*
 * Declares how the approval screen's parts are built. An AccountService is made from the
 * fragment's context, and a login-type lookup is built on top of it. Three middlewares (presenter,
 * router, push) are gathered into one list, and the store is created from that list plus an
 * initial state read from the fragment arguments. The router middleware's callback handles leaving
 * the screen: it either ends the process after starting a fresh launch of the app, or replaces the
 * current task with QuadaRexActivity.
 */
package app.approval.di;

import service.AccountService;
import action.Action;
import app.approval.store.DeviceLimitedQuadaRexStore;
import app.approval.store.DeviceLimitedQuadaRexStoreFactory;
import app.login.approval.QuadaRexPresenter;
import app.login.session.LoginSession;
import app.login.session.TenantRepository;
import logintype.LoginTypeProvider;
import middleware.Middleware;
import app.push3.PushRegistrationManager;
import app.router.PendingApprovalRouterCallback;
import app.screen.injection.QuadaRexFragment;
import app.types.ExtendedMarker;
import app.viewstate.ViewState;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.dorvitro.common.account.main.login.approval.QuadaRexActivity;
import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant;
import com.dorvitro.common.account.presentation.login.approval.pending.middleware.QuadaRexPushMiddleware;
import com.dorvitro.common.account.presentation.login.approval.pending.middleware.PendingApprovalRouterMiddleware;
import com.dorvitro.common.account.presentation.login.approval.pending.viewstate.ViewStateType;
import com.dorvitro.entity.MultiTenantItem;
import com.dorvitro.repository.RepositoryProvider;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.List;

import quadarex.usecase.QuadaRexFacade;
import quadarex.usecase.QuadaRexInteractor;

@Module
public class QuadaRexModule {

    /**
     * Static entry used by the anonymous callback; it forwards to the private instance method
     * through the module passed in.
     */
    static void launchApprovalActivity(QuadaRexModule quadaRexModule, Activity activity, Intent intent) {
        quadaRexModule.restartIntoApprovalActivity(activity, intent);
    }

    private void restartIntoApprovalActivity(Activity activity, Intent intent) {
        // Points the caller's intent at QuadaRexActivity, keeping its extras such as the
        // request code.
        intent.setComponent(new ComponentName(activity, QuadaRexActivity.class));
        // NEW_TASK together with CLEAR_TASK clears the existing task, so QuadaRexActivity becomes
        // the only activity in a new task; finish() then also ends the calling activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Provides
    QuadaRexPushMiddleware provideQuadaRexPushMiddleware(PushRegistrationManager pushClient,
                                                                   LoginTypeProvider loginTypeRepository
    ) {
        return new QuadaRexPushMiddleware(pushClient, loginTypeRepository);
    }

    @Provides
    QuadaRexPresenter provideApprovalMiddleware(QuadaRexInteractor quadaRexInteractor,
                                                     QuadaRexFacade quadaRexFacade) {
        return new QuadaRexPresenter(quadaRexInteractor, quadaRexFacade);
    }

    @Provides
    LoginTypeProvider provideLoginTypeRepository(AccountService accountService) {
        // The lookup fetches the assigned tenants once, keeps the first item whose tenant id and
        // member id both equal the arguments, and maps it to its login type. With no match the
        // inner observable is empty, and singleOrError emits NoSuchElementException. Example: for
        // tenants (T1,M1) and (T1,M2) with arguments T1 and M2, the result is the second item's
        // login type.
        return (tenantId, memberId) ->
                accountService.fetchMultiTenantItems()
                        .map(assignedTenants ->
                                Observable.fromIterable(assignedTenants).filter(assignedTenant ->
                                        assignedTenant.getTenantId().equals(tenantId) &&
                                                assignedTenant.getMemberId().equals(memberId)
                                ).take(1)
                        )
                        .flatMapObservable(fetchFindTenant ->
                                fetchFindTenant.map(MultiTenantItem::getLoginType)
                        )
                        .singleOrError();
    }

    @Provides
    List<Middleware<Action, ExtendedMarker, ViewState>> provideMiddlewares(
            QuadaRexPresenter presenter,
            PendingApprovalRouterMiddleware routerMiddleware,
            QuadaRexPushMiddleware pushMiddleware
    ) {
        return Arrays.asList(presenter, routerMiddleware, pushMiddleware);
    }

    @Provides
    AccountService provideApprovalRepository(QuadaRexFragment fragment) {
        // A new RepositoryProvider is made per call. fragment.getContext() is null before the
        // fragment is attached, and that null would be passed to getSettingRepository.
        final RepositoryProvider provider = new RepositoryProvider();
        final TenantRepository tenantRepository = provider.getSettingRepository(fragment.getContext());
        final LoginSession loginSession = provider.getLoginSession();
        // The login session is passed as the session and also, through getLoginService(), as the
        // source of the login service.
        return new AccountService(tenantRepository, loginSession, loginSession.getLoginService());
    }

    @Provides
    PendingApprovalRouterMiddleware providePendingApprovalRouterMiddleware(final QuadaRexFragment fragment) {
        return new PendingApprovalRouterMiddleware(new PendingApprovalRouterCallback() {
            @Override
            public void onExit() {
                restartApp();
            }

            @Override
            public void onDeviceLimited(int requestCode) {
                // The activity is read when the callback fires; getActivity() is null if the
                // fragment is detached by then.
                launchApprovalActivity(QuadaRexModule.this,
                        fragment.getActivity(),
                        QuadaRexActivity.createDeviceLimitedIntent(requestCode));
            }

            @Override
            public void restartApp() {
                Context context = fragment.getContext();
                // Without a context there is no package manager to find the launch intent, so the
                // restart is skipped with no result.
                if (context == null) {
                    return;
                }
                Intent mStartActivity = context.getPackageManager()
                        .getLaunchIntentForPackage(context.getPackageName());
                // Both checks are needed: a package may have no launch activity, and the component
                // is required to build the restart intent.
                if (mStartActivity != null && mStartActivity.getComponent() != null) {

                    ComponentName mComponentName = mStartActivity.getComponent();
                    // makeRestartActivityTask builds an intent that clears any existing task and
                    // starts the launch activity as its root. The process is then ended with exit
                    // code 0, so the app starts again in a new process.
                    Intent mainIntent = Intent.makeRestartActivityTask(mComponentName);
                    context.startActivity(mainIntent);
                    Runtime.getRuntime().exit(0);
                }
            }
        });
    }

    @Provides
    DeviceLimitedQuadaRexStore provideApprovalViewModel(
            QuadaRexFragment fragment,
            List<Middleware<Action, ExtendedMarker, ViewState>> middleware
    ) {
        // Tenant and status come from the fragment arguments, and the three remaining string
        // fields start empty.
        final ApprovalTenant approvalTenant =
                QuadaRexFragment.ARGUMENTS.getTenant(fragment.getArguments());

        final ViewState state = ViewState.FACTORY.getInstance()
                .create(ViewStateType.INITIAL, approvalTenant,
                        QuadaRexFragment.ARGUMENTS.getStatus(fragment.getArguments()),
                        "", "", "");

        final DeviceLimitedQuadaRexStoreFactory factory = new DeviceLimitedQuadaRexStoreFactory(state, middleware);
        // ViewModelProvider calls the factory only when the fragment's store holds no
        // DeviceLimitedQuadaRexStore yet. After a configuration change the existing store is
        // returned, and the new state and middleware list built above go unused.
        return new ViewModelProvider(fragment.getViewModelStore(), factory)
                .get(DeviceLimitedQuadaRexStore.class);
    }
}
