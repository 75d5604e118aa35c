/*
 * Subcomponent that wires LoginWebViewFragment each time it is injected. inject reads the tenant
 * from the fragment's arguments, builds a system-account store for the app's account type, and
 * gets a Router and a ViewStateReducer through ViewModelProvider, so both outlive configuration
 * changes. The presenter sends user actions to the reducer's dispatch and renders its view state,
 * and Router turns the epics' outcomes into navigation on the login activity. Because the Router
 * is retained, inject must point it at the current fragment each time.
 */
package login.webview;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dorvitro.common.account.domain.entities.QuadaRexStatus;
import com.dorvitro.common.account.main.LoginActivity;
import com.dorvitro.common.account.main.login.approval.QuadaRexActivity;
import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant;
import com.dorvitro.connector.domain.usecase.ConnectorMainUpdateUseCase;
import com.dorvitro.repository.multitenant.SystemAccountStore;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.account.presenter.SystemAccountWriteDelegate;
import app.di.LoginActivityComponent;
import app.epic.ActionEpic;
import app.epics.LocaleTimezoneUpdateEpic;
import app.epics.MemberRefreshEpic;
import app.epics.TenantDomainLoadEpic;
import app.epics.TenantMemberLoadEpic;
import app.epics.TenantUpdateEpic;
import app.error.Result;
import app.login.mapper.TenantTypeMapper;
import app.login.session.LoginSession;
import app.loginwebview.LoginWebViewViewState;
import app.sync2.SyncEffects;
import app.util.TextUtil2;
import app.view.binding.LoginWebViewBinding;
import app.viewstate.ViewStateReducer;
import app.viewstate.ViewStateReducerFactory;
import approval.tenant.ApprovalTenantListener;
import config.AccountResources;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import delegate.DomainRepository;
import delegate.LocaleInteractor;
import delegate.LoginController;
import delegate.MemberRepository;
import delegate.TenantRepository;
import io.reactivex.Completable;
import loginstate.Action;
import middleware.Middleware;
import quadarex.usecase.QuadaRexInteractor;
import quadarex.usecase.TenantData;
import retry.Backoff;

/**
 * LoginWebViewFragment's subcomponent: the presenter over the login_web_view layout, and its view
 * model (ViewStateReducer) with the web sign-in's epics: the sign-in page of the tenant in the
 * fragment's arguments; after the sign-in, the member of the session, the login saved, the member
 * written to the device as a system account, the tenant made current, the locale and time zone
 * told; then the router ends the login screen with RESULT_OK.
 */
public final class LoginWebViewComponent implements AndroidInjector<LoginWebViewFragment> {
    /**
     * Supplies the login session, the approval interactor, the calendar use case and the
     * application.
     */
    private final LoginActivityComponent parent;

    private LoginWebViewComponent(LoginActivityComponent parent) {
        this.parent = parent;
    }

    /**
     * create does not keep the fragment; inject receives it.
     */
    public static final class Factory implements AndroidInjector.Factory<LoginWebViewFragment> {
        private final LoginActivityComponent parent;

        public Factory(LoginActivityComponent parent) {
            this.parent = parent;
        }

        @Override
        public AndroidInjector<LoginWebViewFragment> create(LoginWebViewFragment instance) {
            return new LoginWebViewComponent(parent);
        }
    }

    /**
     * Nothing to check before a sign-in: the tenant's own sign-in page tells.
     */
    private static final DomainRepository NO_DOMAIN_CHECK = domain -> Completable.complete();

    @Override
    public void inject(LoginWebViewFragment fragment) {
        Bundle args = fragment.getArguments();
        LoginSession loginSession = parent.loginSession();
        QuadaRexInteractor quadaRexInteractor = parent.quadaRexInteractor();
        // One store for the app's account type, shared by TenantData and the account write
        // delegate so both write the same AccountManager accounts.
        String accountType = TextUtil2.getString(AccountResources.accountType);
        SystemAccountStore accountStore = new SystemAccountStore(AccountManager.get(parent.application()), accountType);
        // Every tenant value comes from the fragment's arguments; the tenant type model is mapped
        // to the domain type here.
        TenantData tenantData = new TenantData(LoginWebViewFragment.getTenantId(args),
                LoginWebViewFragment.getTenantCode(args),
                TenantTypeMapper.fromModel(LoginWebViewFragment.getTenantTypeModel(args)),
                LoginWebViewFragment.getTenantName(args), accountStore);
        // The factory runs only when the fragment's ViewModelStore has no Router yet; after a
        // configuration change the retained Router is returned instead.
        Router router = new ViewModelProvider(fragment, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return modelClass.cast(new Router(fragment));
            }
        }).get(Router.class);
        // A retained Router would otherwise keep pointing at the fragment of the first injection.
        router.fragment = fragment;

        // Router is shared by ActionEpic and SyncEffects, so navigation from both goes through the
        // same retained object.
        List<Middleware<Action, Result, LoginWebViewViewState>> epics = Arrays.asList(
                new TenantDomainLoadEpic(parent.calendarUseCase(), tenantData, NO_DOMAIN_CHECK),
                new TenantMemberLoadEpic(new LoginController(loginSession), tenantData),
                new MemberRefreshEpic(new MemberRepository(parent.application(), accountType,
                        new ConnectorMainUpdateUseCase(new SystemAccountWriteDelegate(accountStore)))),
                new TenantUpdateEpic(new TenantRepository(loginSession)),
                new LocaleTimezoneUpdateEpic(new LocaleInteractor()),
                new ActionEpic(router, quadaRexInteractor),
                new SyncEffects(router));
        // Starts from an empty view state; if a reducer is already stored, its factory is not
        // called and the epics built above go unused, the stored reducer keeping its first epics.
        ViewStateReducer viewModel = new ViewModelProvider(fragment,
                new ViewStateReducerFactory(LoginWebViewViewState.newBuilder().build(), epics)).get(ViewStateReducer.class);

        // The binding is inflated with the fragment's context; user actions go straight to the
        // reducer's dispatch, with a new Backoff each injection.
        LoginWebViewPresenter presenter = new LoginWebViewPresenter(fragment,
                LoginWebViewBinding.inflate(LayoutInflater.from(fragment.getContext())), viewModel::dispatch, new Backoff());
        // Bound to the fragment's lifecycle, so render calls stop once the fragment is destroyed.
        viewModel.getViewState().observe(fragment, presenter::render);

        LoginWebViewFragmentInjector.setPresenter(fragment, presenter);
        // An injector with no factories: fragments under this one get nothing injected.
        LoginWebViewFragmentInjector.setAndroidInjector(fragment, DispatchingAndroidInjector_Factory.newInstance(
                Collections.emptyMap(), Collections.emptyMap()));
    }

    /**
     * What the web sign-in does next, on the login screen.
     */
    private static final class Router extends ViewModel implements ApprovalTenantListener {
        /**
         * Replaced on each injection, so navigation uses the fragment currently shown.
         */
        private Fragment fragment;

        Router(Fragment fragment) {
            this.fragment = fragment;
        }

        /**
         * The member is written to the device: the login screen ends with RESULT_OK. SyncEffects calls this after a
         * retry as well; by then the retry has taken this sign-in off the screen, and the login goes on.
         */
        @Override
        public void onNextClicked() {
            Activity activity = fragment.getActivity();
            // A detached fragment leaves the screen as it is, and the activity is not touched.
            if (fragment.isAdded()) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }

        @Override
        public void onPreviousClicked() {
            // Without an activity there is no back press to send.
            if (fragment.getActivity() != null) {
                fragment.getActivity().getOnBackPressedDispatcher().onBackPressed();
            }
        }

        /**
         * The sign-in is closed (a refused certificate): back to the tenant code input under it; the login screen
         * ends where there is none.
         */
        @Override
        public void onClose() {
            Activity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }
            FragmentManager fragments = fragment.getParentFragmentManager();
            // With the tenant code input on the back stack (count 1) it is popped back into view;
            // with a count of 0 the activity ends.
            if (fragments.getBackStackEntryCount() > 0) {
                fragments.popBackStack();
            } else {
                activity.finish();
            }
        }

        /**
         * A retry (the dummy member's notice confirmed) signs in anew: this sign-in leaves the login screen and a
         * new one of the same tenant takes its place.
         */
        @Override
        public void onRetry() {
            Activity activity = fragment.getActivity();
            // Only LoginActivity supplies the fragment container, so elsewhere a retry does
            // nothing.
            if (!(activity instanceof LoginActivity)) {
                return;
            }
            // The new sign-in gets this fragment's tenant id, code, type and name.
            Bundle args = fragment.getArguments();
            FragmentManager fragments = fragment.getParentFragmentManager();
            // Runs synchronously, so this sign-in is off the stack before the new one is added.
            fragments.popBackStackImmediate();
            new FragmentNavigator(((LoginActivity) activity).getFragmentContainer(), fragments)
                    .launchWithTransition(LoginWebViewFragment.getTenantId(args), LoginWebViewFragment.getTenantCode(args),
                            LoginWebViewFragment.getTenantTypeModel(args), LoginWebViewFragment.getTenantName(args), false);
        }

        /**
         * Index changes need no navigation on this screen.
         */
        @Override
        public void onIndexChanged(int index) {
        }

        @Override
        public void onTenantSelected(ApprovalTenant approvalTenant) {
            // A tenant that must ask for approval starts at REQUIRED with no request time.
            startApproval(approvalTenant, QuadaRexStatus.REQUIRED, "");
        }

        @Override
        public void onTenantSelectedWithPassword(ApprovalTenant approvalTenant, String requestedAt) {
            // An approval already asked for starts at IN_PROGRESS with the time it was requested.
            startApproval(approvalTenant, QuadaRexStatus.IN_PROGRESS, requestedAt);
        }

        private void startApproval(ApprovalTenant approvalTenant, QuadaRexStatus status, String requestedAt) {
            Activity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }
            Intent intent = QuadaRexActivity.createIntentWithRequestedAt(approvalTenant, status, requestedAt);
            // The explicit component sends the intent to QuadaRexActivity in this app.
            intent.setComponent(new ComponentName(activity, QuadaRexActivity.class));
            activity.startActivity(intent);
            // The login activity ends, so going back from the approval screen does not return to
            // this sign-in.
            activity.finish();
        }
    }
}
