/*
 * Builds the ApprovalCallback that an AccountSelectionFragment uses for tenant approval events,
 * picking one of two variants by the fragment's parent. Both variants open QuadaRexActivity for a
 * selected or approved tenant, replacing the current activity. Each variant registers a lifecycle
 * observer on the fragment that creates its helpers at ON_CREATE and removes itself at ON_DESTROY.
 * The returned callback reads those helpers through AtomicReferences, so a call that arrives
 * before ON_CREATE finds no helper.
 */
package app.di2;

import launcher.LoginStatusProvider;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import androidx.activity.result.ActivityResultRegistry;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.account.selection.AccountSelectionFragment;
import app.actions.IntentActions;
import app.thread.scheduler.MainThreadScheduler;
import app.util.IntentUtil;

import approval.callback.ApprovalCallback;

import com.dorvitro.common.account.domain.entities.QuadaRexStatus;
import com.dorvitro.common.account.main.LoginActivity;
import com.dorvitro.common.account.main.login.approval.QuadaRexActivity;
import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant;
import com.pridalio.android.toastappbase.log.BaseLog;

import rx.DisposableBag;

import login.webview.FragmentNavigator;

import tenant.input.TenantInputFragmentLauncher;

import ui.dialog.HostDialogFragment;

import java.util.concurrent.atomic.AtomicReference;

public class ApprovalNavigator {

    /**
     * An already requested approval opens QuadaRexActivity with IN_PROGRESS and carries the
     * requestedAt string along.
     */
    static void showApprovalWithMessage(ApprovalNavigator self, Activity activity,
                                        ApprovalTenant tenant, String requestedAt) {
        self.startApprovalActivity(activity, tenant, requestedAt);
    }

    /**
     * Selecting a tenant that needs approval opens QuadaRexActivity with REQUIRED and no request
     * time.
     */
    static void showApproval(ApprovalNavigator self, Activity activity, ApprovalTenant tenant) {
        self.startRequiredApproval(activity, tenant);
    }

    private void startApprovalActivity(Activity activity, ApprovalTenant tenant, String requestedAt) {
        Intent intent = QuadaRexActivity.createIntentWithRequestedAt(tenant, QuadaRexStatus.IN_PROGRESS, requestedAt);
        launchActivity(activity, intent);
    }

    /**
     * A null activity does nothing. Otherwise the intent is pinned to QuadaRexActivity and
     * the current activity finishes, so the approval screen replaces it instead of stacking above
     * it.
     */
    private void launchActivity(Activity activity, Intent intent) {
        if (activity == null) return;

        // setComponent replaces any target set by createIntent and uses the given activity's
        // package, so the intent resolves explicitly to QuadaRexActivity in this app.
        intent.setComponent(new ComponentName(activity, QuadaRexActivity.class));
        activity.startActivity(intent);
        activity.finish();
    }

    private void startRequiredApproval(Activity activity, ApprovalTenant tenant) {
        Intent intent = QuadaRexActivity.createIntent(tenant, QuadaRexStatus.REQUIRED);
        launchActivity(activity, intent);
    }

    /**
     * Variant used inside a HostDialogFragment. Its observer keeps a LoginStatusProvider, built
     * from the activity's result registry, from ON_CREATE until ON_DESTROY. On destroy it also
     * disposes the bag, cancelling a pending new-account check. Only selection, approval and
     * cancel act; done, retry, back and error are ignored.
     */
    private ApprovalCallback createFragmentNavigator(AccountSelectionFragment fragment) {
        DisposableBag disposables = new DisposableBag();
        AtomicReference<LoginStatusProvider> statusWrapper = new AtomicReference<>();
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner,
                                       @NonNull Lifecycle.Event event) {
                // requireActivity runs on every lifecycle event, including ON_DESTROY, and throws
                // IllegalStateException if the fragment has no activity at that moment.
                String packageName = fragment.requireActivity().getPackageName();
                ActivityResultRegistry defaultCaller =
                        fragment.requireActivity().getActivityResultRegistry();

                if (Lifecycle.Event.ON_CREATE.equals(event)) {
                    // LifecycleRegistry replays missed events to a newly added observer, so this
                    // runs even when the fragment was created before createNavigator.
                    statusWrapper.set(new LoginStatusProvider(defaultCaller, fragment));
                } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
                    // Clearing the reference first makes a later onCancel return early instead of
                    // using the released provider.
                    statusWrapper.set(null);
                    fragment.getLifecycle().removeObserver(this);
                    disposables.dispose();
                }
            }
        });
        return new ApprovalCallback() {
            @Override
            public void onTenantSelected(ApprovalTenant tenant) {
                showApproval(ApprovalNavigator.this, fragment.requireActivity(), tenant);
            }

            @Override
            public void onTenantApproved(ApprovalTenant tenant, String requestedAt) {
                showApprovalWithMessage(ApprovalNavigator.this, fragment.requireActivity(), tenant, requestedAt);
            }

            @Override
            public void onCancel() {
                // Before ON_CREATE or after ON_DESTROY there is no provider, and the cancel is
                // dropped.
                if (statusWrapper.get() == null) return;
                // The check result is delivered on the main thread because it may start an
                // activity from the fragment, and errors are only logged with BaseLog.w. The
                // subscription sits in the bag, so ON_DESTROY disposes it.
                disposables.add(statusWrapper.get().openNewAccount()
                        .observeOn(MainThreadScheduler.mainThread())
                        .subscribe(b -> openNewAccount(fragment, b), BaseLog::w));
            }

            @Override
            public void onDone() {

            }

            @Override
            public void onRetry() {

            }

            @Override
            public void onBack() {

            }

            @Override
            public void onError(String message) {

            }

            private static void openNewAccount(AccountSelectionFragment fragment, Boolean b1) {
                // Only TRUE opens the new-account screen; false or null does nothing. The intent
                // carries just the action, so the system resolves its target.
                if (Boolean.TRUE.equals(b1)) {
                    fragment.startActivity(new Intent(IntentActions.ACTION_NEW_ACCOUNT));
                }
            }
        };
    }

    /**
     * Variant used for any other parent. At ON_CREATE it builds a FragmentNavigator and a
     * TenantInputFragmentLauncher on the login activity's container and the parent fragment
     * manager. The null checks keep the first instances if ON_CREATE arrives again. These helpers
     * are not cleared at ON_DESTROY.
     */
    private ApprovalCallback createDialogNavigator(AccountSelectionFragment fragment) {
        AtomicReference<TenantInputFragmentLauncher> tenantInputLauncher = new AtomicReference<>();
        AtomicReference<FragmentNavigator> navigator = new AtomicReference<>();

        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
                if (Lifecycle.Event.ON_CREATE.equals(event)) {
                    if (navigator.get() == null) {
                        navigator.set(new FragmentNavigator(findContainer(),
                                fragment.getParentFragmentManager()));
                    }

                    if (tenantInputLauncher.get() == null) {
                        tenantInputLauncher.set(new TenantInputFragmentLauncher(findContainer(),
                                fragment.getParentFragmentManager()));
                    }
                } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
                    fragment.getLifecycle().removeObserver(this);
                }
            }

            @Nullable
            private FragmentContainerView findContainer() {
                // Returns the container only when the host is a LoginActivity; any other activity,
                // or none, gives null, which goes to the helpers as is.
                if (fragment.getActivity() instanceof LoginActivity) {
                    return ((LoginActivity) fragment.getActivity()).getFragmentContainer();
                }

                return null;
            }
        });
        return new ApprovalCallback() {
            @Override
            public void onTenantSelected(ApprovalTenant tenant) {
                showApproval(ApprovalNavigator.this, fragment.requireActivity(), tenant);
            }

            @Override
            public void onTenantApproved(ApprovalTenant tenant, String requestedAt) {
                showApprovalWithMessage(ApprovalNavigator.this, fragment.requireActivity(), tenant, requestedAt);
            }

            @Override
            public void onCancel() {
                tenantInputLauncher.get().launchAdd();
            }

            @Override
            public void onDone() {
                // Ignored until ON_CREATE has built the launcher.
                if (tenantInputLauncher.get() == null) return;

                tenantInputLauncher.get().launch();
            }

            @Override
            public void onRetry() {
                // Finishes the host activity when the fragment is still attached; otherwise
                // nothing happens.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
            }

            @Override
            public void onBack() {
                // Hands the current activity to IntentUtil.openUrl; the argument is null if the
                // fragment is detached.
                IntentUtil.openUrl(fragment.getActivity());
            }

            @Override
            public void onError(String url) {
                // The string received here is a URL, which goes to the fragment navigator's
                // launchAdd; it is ignored before ON_CREATE.
                if (navigator.get() == null) return;

                navigator.get().launchAdd(url);
            }
        };
    }

    // Inside a HostDialogFragment the callback works through activities; otherwise through the login container.
    ApprovalCallback createNavigator(AccountSelectionFragment fragment) {
        if (fragment.getParentFragment() instanceof HostDialogFragment) {
            return createFragmentNavigator(fragment);
        }

        return createDialogNavigator(fragment);
    }
}
