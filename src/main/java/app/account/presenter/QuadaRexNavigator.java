/*
 * Serves the approval-tenant gateway in two ways: launch operations return Completables that start
 * activities from the fragment's context when subscribed, and status queries return Maybes
 * delegated to providers borrowed from the host MainActivity. The providers live in atomic
 * references that a lifecycle observer fills and clears, so query results depend on when in the
 * fragment's lifecycle they are called. Launches need only the context captured at construction.
 */
package app.account.presenter;

import launcher.LoginStatusProvider;
import launcher.ApprovalStatusProvider;

import android.accounts.Account;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dorvitro.common.account.domain.entities.QuadaRexStatus;
import com.dorvitro.common.account.main.login.approval.QuadaRexActivity;
import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant;
import com.dorvitro.connector.main.ui.about.AboutActivity;
import com.dorvitro.connector.main.ui.main.MainActivity;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import login.approval.contract.ApprovalTenantGateway;

import java.util.concurrent.atomic.AtomicReference;

public class QuadaRexNavigator implements ApprovalTenantGateway {

    /**
     * Read once in the constructor, so the fragment must already be attached when this navigator
     * is built for the launch methods to have a context.
     */
    private final Context context;
    /**
     * Holds the host's account launcher and backs isApprovalEnabled.
     */
    private final AtomicReference<LoginStatusProvider> mainPresenter = new AtomicReference<>();
    /**
     * Holds the host's permission launcher and backs updateAccountSync when isLoginAfter is true.
     */
    private final AtomicReference<ApprovalStatusProvider> tenantStatusProvider = new AtomicReference<>();
    /**
     * Holds the host's signup launcher and backs checkApprovalStatus.
     */
    private final AtomicReference<LoginStatusProvider> approvalPresenter = new AtomicReference<>();
    /**
     * Holds the host's login launcher and backs isApprovalPending.
     */
    private final AtomicReference<LoginStatusProvider> aboutPresenter = new AtomicReference<>();
    /**
     * Holds the host's tenant launcher and backs updateAccountSync when isLoginAfter is false.
     */
    private final AtomicReference<ApprovalStatusProvider> approvalStatusProvider = new AtomicReference<>();

    public QuadaRexNavigator(Fragment fragment) {
        context = fragment.getContext();
        // Providers are taken from the hosting MainActivity on resume and dropped on destroy.
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (Lifecycle.Event.ON_RESUME.equals(event)) {
                    // Each reference is set only while empty, so a later resume keeps the first
                    // provider; under any other host activity the instanceof check leaves it null.
                    if (mainPresenter.get() == null && fragment.getActivity() instanceof MainActivity) {
                        mainPresenter.set(((MainActivity) fragment.getActivity()).getAccountLauncher());
                    }
                    if (aboutPresenter.get() == null && fragment.getActivity() instanceof MainActivity) {
                        aboutPresenter.set(((MainActivity) fragment.getActivity()).getLoginLauncher());
                    }
                    if (approvalPresenter.get() == null && fragment.getActivity() instanceof MainActivity) {
                        approvalPresenter.set(((MainActivity) fragment.getActivity()).getSignupLauncher());
                    }
                    if (tenantStatusProvider.get() == null && fragment.getActivity() instanceof MainActivity) {
                        tenantStatusProvider.set(((MainActivity) fragment.getActivity()).getPermissionLauncher());
                    }
                    if (approvalStatusProvider.get() == null && fragment.getActivity() instanceof MainActivity) {
                        approvalStatusProvider.set(((MainActivity) fragment.getActivity()).getTenantLauncher());
                    }
                } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
                    // Clearing every reference drops the links to the destroyed activity, and any
                    // later query falls back to Maybe.empty().
                    mainPresenter.set(null);
                    aboutPresenter.set(null);
                    approvalPresenter.set(null);
                    tenantStatusProvider.set(null);
                    approvalStatusProvider.set(null);
                    // The observer removes itself, so it handles at most one ON_DESTROY and does
                    // not outlive the fragment.
                    fragment.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    /**
     * rejectTenant opens the approval screen with IN_PROGRESS, approveTenant with REQUIRED, and
     * clearApprovalData opens AboutActivity; each wraps its launch in Completable.fromAction.
     */
    @Override
    public Completable rejectTenant(ApprovalTenant approvalTenant) {
        // fromAction defers the launch until subscription; each new subscription starts the
        // activity again.
        return Completable.fromAction(() -> showInProgressApproval(approvalTenant));
    }

    @Override
    public Completable approveTenant(ApprovalTenant approvalTenant) {
        return Completable.fromAction(() -> showRequiredApproval(approvalTenant));
    }

    @Override
    public Completable clearApprovalData() {
        return Completable.fromAction(() -> openAbout());
    }

    /**
     * Before the first ON_RESUME, after ON_DESTROY or under a non-MainActivity host the provider
     * is null, and Maybe.empty() is returned instead.
     */
    @Override
    public Maybe<Boolean> isApprovalPending() {
        if (aboutPresenter.get() == null) return Maybe.empty();
        return aboutPresenter.get().openSelectAccount();
    }

    @Override
    public Maybe<Boolean> isApprovalEnabled() {
        if (mainPresenter.get() == null) return Maybe.empty();
        return mainPresenter.get().openNewAccount();
    }

    @Override
    public Maybe<Boolean> checkApprovalStatus(String accountName) {
        if (approvalPresenter.get() == null) return Maybe.empty();
        return approvalPresenter.get().openRenewAccount(accountName);
    }

    @Override
    public Maybe<Boolean> updateAccountSync(Account account, boolean isLoginAfter) {
        // The flag chooses the provider: true uses the permission launcher's openAccountInfo,
        // false the tenant launcher's openAccountInfoNoInitial; either being unset yields an empty
        // Maybe.
        if (isLoginAfter) {
            if (tenantStatusProvider.get() == null) return Maybe.empty();
            return tenantStatusProvider.get().openAccountInfo(account);
        } else {
            if (approvalStatusProvider.get() == null) return Maybe.empty();
            return approvalStatusProvider.get().openAccountInfoNoInitial(account);
        }
    }

    /**
     * Starts AboutActivity with a plain explicit intent from the stored context.
     */
    private void openAbout() {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    private void showInProgressApproval(ApprovalTenant approvalTenant) {
        launchApprovalInProgress(approvalTenant);
    }

    private void showRequiredApproval(ApprovalTenant approvalTenant) {
        launchApprovalRequired(approvalTenant);
    }

    /**
     * The component is set explicitly over whatever createIntent builds, so the intent always
     * targets QuadaRexActivity in this context's package.
     */
    private void launchApproval(ApprovalTenant approvalTenant, QuadaRexStatus quadaRexStatus) {
        final Intent intent = QuadaRexActivity.createIntent(approvalTenant, quadaRexStatus);
        intent.setComponent(new ComponentName(context, QuadaRexActivity.class));
        context.startActivity(intent);
    }

    /**
     * Fixes the status to IN_PROGRESS; the REQUIRED variant below differs only in that value.
     */
    private void launchApprovalInProgress(ApprovalTenant approvalTenant) {
        launchApproval(approvalTenant, QuadaRexStatus.IN_PROGRESS);
    }
    private void launchApprovalRequired(ApprovalTenant approvalTenant) {
        launchApproval(approvalTenant, QuadaRexStatus.REQUIRED);
    }
}
