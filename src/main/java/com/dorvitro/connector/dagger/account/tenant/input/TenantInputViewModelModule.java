/*
 * Wires the tenant input screen. provideRouter turns router calls into Android actions: finishing
 * the activity, composing a support email, and launching the login web view or tenant selection.
 * provideViewModel obtains a fragment-scoped view model seeded with an INITIAL state, and
 * provideInteractors picks the interactor set for the input flow or the default flow. A lifecycle
 * observer creates both fragment results used by the router at ON_CREATE and holds them in
 * references the router reads, so the two launch methods are silently skipped before then. The
 * alert messages feed a LoggedInTenantChecker that several interactors share.
 */
package com.dorvitro.connector.dagger.account.tenant.input;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.dorvitro.common.account.domain.entities.TenantType;
import com.dorvitro.common.account.main.LoginActivity;
import com.dorvitro.common.account.main.login.webview.LoginWebViewFragmentResult;
import com.dorvitro.common.account.main.service.SharingAccountServiceBinder;
import com.dorvitro.common.account.main.tenant.selection.TenantSelectionFragmentResult;
import com.dorvitro.common.account.presentation.tenant.input.viewstate.ViewStateType;
import com.dorvitro.connector.R;
import com.dorvitro.entity.LoginType;

import accountinfo.AccountInfo;
import defaultflowinteractor.DefaultFlowRouterInteractor;
import defaultflowinteractor.DefaultFlowTenantInteractor;
import inputflowinteractor.InputFlowRouterInteractor;
import inputflowinteractor.InputFlowTenantInteractor;
import interactor.Interactor;
import repository.AccountRepository;
import repository.ContactsRepository;
import repository.LoginRepository;
import repository.SharingRepository;
import repository.TenantRepository;
import tenantcheck.LoggedInTenantChecker;
import tenantinputaction.TenantInputAction;
import tenantinputchange.TenantInputChange;
import tenantinputinteractor.TenantInputRepositoryInteractor;
import tenantinputinteractor.TenantInputRouterInteractor;
import tenantinputrouter.TenantInputRouter;
import tenantinputui.TenantInputFragment;
import tenantinputviewmodel.TenantInputViewModel;
import tenantinputviewmodel.TenantInputViewModelFactory;
import tenantinputviewstate.TenantInputViewState;
import tenanttypemapper.TenantTypeMapper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class TenantInputViewModelModule {
    TenantInputRouter provideRouter(final TenantInputFragment fragment) {

        // The observer fills these holders and the router reads them; they are needed because
        // captured locals must be effectively final.
        final AtomicReference<LoginWebViewFragmentResult> loginWebViewResult = new AtomicReference<>();
        final AtomicReference<TenantSelectionFragmentResult> tenantSelectionResult = new AtomicReference<>();

        // The fragment results are created once the fragment reaches ON_CREATE
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (Lifecycle.Event.ON_CREATE.equals(event)) {
                    if (loginWebViewResult.get() == null) {
                        // Each result is created only while its holder is empty, so both use the
                        // same fragment manager and keep their first instance if ON_CREATE is seen
                        // again.
                        loginWebViewResult.set(new LoginWebViewFragmentResult(getContainerView(), fragment.getParentFragmentManager()));
                    }
                    if (tenantSelectionResult.get() == null) {
                        tenantSelectionResult.set(new TenantSelectionFragmentResult(getContainerView(), fragment.getParentFragmentManager()));
                    }
                } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
                    fragment.getLifecycle().removeObserver(this);
                }
            }

            @Nullable
            private FragmentContainerView getContainerView() {
                // Null when the fragment is detached or hosted outside LoginActivity; both results
                // are then constructed with a null container.
                if (fragment.getActivity() instanceof LoginActivity) {
                    return ((LoginActivity) fragment.getActivity()).getFragmentContainerView();
                }
                return null;
            }
        });

        return new TenantInputRouter() {
            @Override
            public void finish() {
                // getActivity() is null once the fragment is detached, and in that case finishing
                // is skipped.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
            }

            @Override
            public void sendEmail() {
                final String email = "help@support.example";
                // ACTION_SENDTO with a mailto URI limits the handlers to email apps; the address
                // is also placed in EXTRA_EMAIL.
                final Uri emailUri = Uri.parse("mailto:" + email);
                final Intent intentEmail = new Intent(Intent.ACTION_SENDTO, emailUri);
                intentEmail.putExtra(Intent.EXTRA_EMAIL, email);
                fragment.startActivity(intentEmail);
            }

            @Override
            public void openLoginWebView(String tenantId, String tenantDomain, TenantType tenantType, String useTenantId) {
                // Returns without launching if ON_CREATE has not yet created the result.
                if (loginWebViewResult.get() == null) {
                    return;
                }
                // TenantTypeMapper converts the tenant type before launch; the ids and domain pass
                // through unchanged.
                loginWebViewResult.get().launchWithTenant(
                        tenantId,
                        tenantDomain,
                        TenantTypeMapper.map(tenantType),
                        useTenantId,
                        true
                );
            }

            @Override
            public void setResultAndFinish() {
                // Reports RESULT_OK to the activity's caller before closing it; nothing happens if
                // the fragment is detached.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().setResult(Activity.RESULT_OK);
                    fragment.getActivity().finish();
                }
            }

            @Override
            public void launchTenantSelection(String accountId, AccountInfo activeTenantInfo, AccountInfo targetTenantInfo) {
                if (tenantSelectionResult.get() == null) {
                    return;
                }
                // Passes the id, name and domain of the active tenant, then those of the target
                // tenant, to launchAdd in that order, so both AccountInfo arguments must be
                // non-null.
                tenantSelectionResult.get().launchAdd(
                        accountId,
                        activeTenantInfo.getTenantId(),
                        activeTenantInfo.getTenantName(),
                        activeTenantInfo.getTenantDomain(),
                        targetTenantInfo.getTenantId(),
                        targetTenantInfo.getTenantName(),
                        targetTenantInfo.getTenantDomain()
                );
            }
        };
    }

    TenantInputViewModel provideViewModel(TenantInputFragment fragment, List<Interactor<TenantInputAction, TenantInputChange, TenantInputViewState>> interactors) {
        // The view model always starts from an INITIAL view state, with no other builder fields
        // set.
        final TenantInputViewState initialState = TenantInputViewState.builder()
                .viewStateType(ViewStateType.INITIAL)
                .build();

        // A ViewModelProvider scoped to the fragment returns the stored instance if one exists, so
        // the factory, and with it this initial state and interactor list, is used only on first
        // creation.
        return new ViewModelProvider(fragment, new TenantInputViewModelFactory(initialState, interactors))
                .get(TenantInputViewModel.class);
    }

    List<Interactor<TenantInputAction, TenantInputChange, TenantInputViewState>> provideInteractors(LoginActivity activity, TenantInputFragment fragment, LoginRepository loginRepository, AccountRepository accountRepository, TenantRepository tenantRepository, SharingRepository sharingRepository, ContactsRepository contactsRepository, TenantInputRouter router, LoggedInTenantChecker.AlertMessages alertMessages) {
        // The flow is decided from the launching intent. Both branches share the repository and
        // router interactors and differ only in their flow-specific tenant and router interactors.
        final boolean isInputFlow = LoginActivity.isInputFlow(activity.getIntent());
        final String loginType = LoginType.CLOUD.getPostfix();
        final String loginTypeGov = LoginType.GOV.getPostfix();
        // One checker, built from the CLOUD and GOV postfixes and the alert messages, is shared by
        // the repository interactor and the flow-specific tenant interactor.
        final LoggedInTenantChecker tenantAlreadyLoggedInPostfix = new LoggedInTenantChecker(loginType, loginTypeGov, alertMessages);
        if (isInputFlow) {
            return Arrays.asList(
                    new TenantInputRepositoryInteractor(loginRepository, accountRepository, tenantRepository, sharingRepository, tenantAlreadyLoggedInPostfix),
                    new TenantInputRouterInteractor(router),
                    new InputFlowTenantInteractor(tenantAlreadyLoggedInPostfix),
                    new InputFlowRouterInteractor(router)
            );
        }
        // Only the default flow's tenant interactor receives the contacts repository.
        return Arrays.asList(
                new TenantInputRepositoryInteractor(loginRepository, accountRepository, tenantRepository, sharingRepository, tenantAlreadyLoggedInPostfix),
                new TenantInputRouterInteractor(router),
                new DefaultFlowTenantInteractor(tenantAlreadyLoggedInPostfix, contactsRepository),
                new DefaultFlowRouterInteractor(router)
        );
    }

    SharingAccountServiceBinder provideSharingAccountServiceBinder(TenantInputFragment fragment) {
        // Each call returns a new binder built from the given fragment.
        return new SharingAccountServiceBinder(fragment);
    }

    LoggedInTenantChecker.AlertMessages provideAlertMessages(TenantInputFragment fragment) {
        // Both messages are looked up on each call from the fragment's current context, not once
        // at provision time, so they follow the context's current resources.
        return new LoggedInTenantChecker.AlertMessages() {
            @Override
            public String getMoveTenantMessage() {
                return fragment.getContext().getString(R.string.account_already_logged_in_tenant_move_alert);
            }

            @Override
            public String getAlreadyLoggedInMessage() {
                return fragment.getContext().getString(R.string.account_already_logged_in_tenant_alert);
            }
        };
    }
}
