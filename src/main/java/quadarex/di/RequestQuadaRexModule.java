/*
 * Provider methods that the factories in this package call for the tenant login-approval request
 * screen. provideApprovalRepository builds an AccountService from the fragment's context, and
 * provideLoginTypeRepository turns such a service into a tenant-and-member login-type lookup. The
 * push middleware takes a lookup of that type, and five middlewares are fixed into an ordered
 * list. provideViewModel hands that list, with an initial state parsed from the fragment
 * arguments, to a view model kept in the fragment's ViewModelStore. The router middleware ends the
 * flow either by restarting login and finishing the activity, or by posting a fragment result to
 * the parent manager.
 */
package quadarex.di;

import service.AccountService;
import logintype.LoginTypeProvider;
import viewmodel.RequestQuadaRexViewModel;
import viewmodel.RequestQuadaRexViewModelFactory;
import middleware.Middleware;
import app.callback.Callback;
import app.login.session.LoginSession;
import app.login.session.TenantRepository;
import middleware.ContactsConsumer;
import middleware.LoginApprovalMiddleware;
import app.push3.PushRegistrationManager;
import com.dorvitro.common.account.main.LoginActivity;
import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant;
import com.dorvitro.common.account.presentation.login.approval.request.middleware.QuadaRexPushMiddleware;
import com.dorvitro.common.account.presentation.login.approval.request.middleware.RequestQuadaRexMiddleware;
import com.dorvitro.common.account.presentation.login.approval.request.middleware.RequestQuadaRexRouterMiddleware;
import com.dorvitro.common.account.presentation.login.approval.request.viewstate.ViewStateType;
import com.dorvitro.entity.LoginType;
import com.dorvitro.entity.MultiTenantItem;
import com.dorvitro.repository.RepositoryProvider;
import contacts.action.ContactsAction;
import delegate.NotificationPermissionFacade;
import request.RequestLoginApprovalFragment;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import quadarex.usecase.QuadaRexFacade;
import quadarex.usecase.QuadaRexInteractor;
import quadarex.viewstate.RequestQuadaRexViewState;
import sync.contract.SyncContract;
import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;
import java.util.Arrays;
import java.util.List;

public class RequestQuadaRexModule {

    /**
     * Each call builds a new push middleware, and the module holds no fields, so no state is
     * shared between calls.
     */
    QuadaRexPushMiddleware provideQuadaRexPushMiddleware(PushRegistrationManager pushRegistrationManager,
                                                                   LoginTypeProvider loginTypeProvider) {
        return new QuadaRexPushMiddleware(pushRegistrationManager, loginTypeProvider);
    }

    /**
     * fetchMultiTenantItems() runs again on every lookup. With no match the Single fails with
     * NoSuchElementException. take(1) stops several matches from failing singleOrError.
     */
    LoginTypeProvider provideLoginTypeRepository(AccountService dataSource) {
        // The login type comes from the first tenant item matching both the tenant and the member
        return (tenantId, memberId) -> dataSource.fetchMultiTenantItems()
                .flatMapObservable(Observable::fromIterable)
                .filter(
                        multiTenantItem ->
                                multiTenantItem.getTenantId().equals(tenantId)
                                        && multiTenantItem.getMemberId().equals(memberId))
                .take(1)
                .flatMap((Function<MultiTenantItem, ObservableSource<LoginType>>) multiTenantItem
                        -> Observable.just(multiTenantItem.getLoginType()))
                .singleOrError();
    }

    /**
     * Entry order is exactly the parameter order: approval, request, router, contacts consumer,
     * push. Arrays.asList returns a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException.
     */
    List<Middleware<ContactsAction, SyncContract, RequestQuadaRexViewState>> provideMiddlewares(
            LoginApprovalMiddleware quadaRexMiddleware,
            RequestQuadaRexMiddleware requestQuadaRexMiddleware,
            RequestQuadaRexRouterMiddleware routerMiddleware,
            ContactsConsumer contactsConsumer,
            QuadaRexPushMiddleware quadaRexPushMiddleware) {
        return Arrays.asList(
                quadaRexMiddleware,
                requestQuadaRexMiddleware,
                routerMiddleware,
                contactsConsumer,
                quadaRexPushMiddleware);
    }

    /**
     * Needs an attached fragment, because getContext() returns null before attach and that null
     * goes straight to getSettingRepository. A new RepositoryProvider is created on each call.
     */
    AccountService provideApprovalRepository(RequestLoginApprovalFragment fragment) {
        RepositoryProvider repositoryProvider = new RepositoryProvider();
        TenantRepository settingRepository = repositoryProvider.getSettingRepository(fragment.getContext());
        LoginSession accountRepository = repositoryProvider.getAccountRepository();
        // The same LoginSession is passed as the account repository and also supplies the login
        // service, so both arguments come from one session object.
        return new AccountService(settingRepository, accountRepository, accountRepository.getLoginService());
    }

    /**
     * Wraps the notification-permission facade in a new ContactsConsumer on each call.
     */
    ContactsConsumer provideQuadaRexMiddleware(NotificationPermissionFacade facade) {
        return new ContactsConsumer(facade);
    }

    RequestQuadaRexMiddleware provideRequestQuadaRexMiddleware(
            QuadaRexInteractor interactor,
            QuadaRexFacade quadaRexStateManager) {
        return new RequestQuadaRexMiddleware(interactor, quadaRexStateManager);
    }

    /**
     * The anonymous Callback captures the fragment, so the router middleware holds that fragment
     * for as long as the middleware lives.
     */
    RequestQuadaRexRouterMiddleware provideRequestQuadaRexRouterMiddleware(RequestLoginApprovalFragment fragment) {
        return new RequestQuadaRexRouterMiddleware(new Callback() {
            @Override
            public void onComplete() {
                LoginActivity.startLogin(fragment);
                // requireActivity() throws IllegalStateException if the fragment is no longer
                // attached when completion arrives.
                fragment.requireActivity().finish();
            }

            @Override
            public void onFailure(String reason) {
                // The failure reason travels as a string under the extra key. A listener
                // registered on the parent FragmentManager for the pending key receives the
                // bundle, and while no listener is active only the latest result is kept.
                Bundle bundle = new Bundle();
                bundle.putString(
                        "extra_login_approval_requested_at", reason);
                fragment.getParentFragmentManager().setFragmentResult(
                        "key_request_go_pending", bundle);
            }
        });
    }

    /**
     * Reads the tenant from the fragment arguments and starts the state at INITIAL with that
     * tenant and three empty strings.
     */
    RequestQuadaRexViewModel provideViewModel(RequestLoginApprovalFragment fragment,
                                                   List<Middleware<ContactsAction, SyncContract, RequestQuadaRexViewState>> middlewares) {
        ApprovalTenant tenant = RequestLoginApprovalFragment.Args.parseTenant(fragment.getArguments());
        RequestQuadaRexViewState initialState =
                RequestQuadaRexViewState
                        .Companion
                        .initialState()
                        .copy(ViewStateType.INITIAL,
                                tenant, "", "","");

        // ViewModelProvider calls this factory only when the store has no RequestQuadaRexViewModel
        // yet. After a configuration change the stored view model is returned, and the initial
        // state and middleware list built here are dropped.
        RequestQuadaRexViewModelFactory viewModelFactory = new RequestQuadaRexViewModelFactory(initialState, middlewares);
        return new ViewModelProvider(fragment.getViewModelStore(), viewModelFactory).get(RequestQuadaRexViewModel.class);
    }
}
