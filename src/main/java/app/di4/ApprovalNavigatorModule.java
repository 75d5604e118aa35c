/*
 * Builds the approval navigator for a TenantSelectionFragment: a QuadaRexView whose methods start
 * the approval activity, close the hosting activity or open tenant details. A lifecycle observer
 * on the fragment creates the FragmentNavigator once the fragment reaches ON_CREATE and removes
 * itself at ON_DESTROY. The navigator is held in an AtomicReference that the observer and the view
 * share. Tenant details can be shown only after that creation, and the methods that start or
 * finish activities check for a missing activity and then do nothing.
 */
package app.di4;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dorvitro.common.account.domain.entities.QuadaRexStatus;
import com.dorvitro.common.account.main.login.approval.QuadaRexActivity;
import com.dorvitro.common.account.domain.entities.TenantType;
import com.dorvitro.common.account.main.LoginActivity;
import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant;

import java.util.concurrent.atomic.AtomicReference;

import app.approval.view.QuadaRexView;
import app.login.mapper.TenantTypeMapper;
import app.util.IntentUtil;
import login.webview.FragmentNavigator;
import tenant.selection.view.TenantSelectionFragment;

public class ApprovalNavigatorModule {

    QuadaRexView createApprovalNavigator(TenantSelectionFragment fragment) {
        // The reference lets the observer and the anonymous view, both created here, share a
        // navigator that is only set later.
        final AtomicReference<FragmentNavigator> navigatorRef = new AtomicReference<>();

        // addObserver brings a new observer up to the lifecycle's current state, so ON_CREATE
        // still arrives when the fragment is already created.
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
                if (Lifecycle.Event.ON_CREATE.equals(event)) {
                    // The null check keeps the first navigator; a later ON_CREATE does not replace
                    // it.
                    if (navigatorRef.get() == null) {
                        navigatorRef.set(new FragmentNavigator(getContainer(), fragment.getParentFragmentManager()));
                    }
                } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
                    fragment.getLifecycle().removeObserver(this);
                }
            }

            @Nullable
            private FragmentContainerView getContainer() {
                // Returns null when the host is not a LoginActivity, and that null is passed to
                // FragmentNavigator as the container.
                return fragment.getActivity() instanceof LoginActivity
                        ? ((LoginActivity) fragment.getActivity()).getFragmentContainer()
                        : null;
            }
        });

        return new QuadaRexView() {
            @Override
            public void showApprovalTenant(ApprovalTenant tenant) {
                startRequiredApproval(tenant);
            }

            @Override
            public void showApprovalMessage(ApprovalTenant tenant, String requestedAtMessage) {
                startInProgressApproval(tenant, requestedAtMessage);
            }

            @Override
            public void showLoading() {
                IntentUtil.openUrl(fragment.getActivity());
            }

            @Override
            public void hideLoading() {
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
            }

            @Override
            public void showTenantDetails(String tenantId, String domain, TenantType type, String memberId) {
                // Before ON_CREATE no navigator exists, and the request is dropped without error.
                if (navigatorRef.get() == null) {
                    return;
                }
                // The domain TenantType is mapped through TenantTypeMapper before launching.
                navigatorRef.get().launchWithTransition(tenantId, domain, TenantTypeMapper.toModel(type), memberId, true);
            }

            @Override
            public void showLoginFailed() {
            }

            @Override
            public void finishApproval() {
                if (fragment.getActivity() != null) {
                    // The result is set before finish so the caller receives RESULT_OK.
                    fragment.getActivity().setResult(Activity.RESULT_OK);
                    fragment.getActivity().finish();
                }
            }

            private void startInProgressApproval(ApprovalTenant tenant, String requestedAtMessage) {
                Intent intent = QuadaRexActivity
                        .createIntentWithRequestedAt(tenant, QuadaRexStatus.IN_PROGRESS, requestedAtMessage);
                startApprovalActivity(intent);
            }

            private void startRequiredApproval(ApprovalTenant tenant) {
                Intent intent = QuadaRexActivity.createIntent(tenant, QuadaRexStatus.REQUIRED);
                startApprovalActivity(intent);
            }

            private void startApprovalActivity(Intent intent) {
                // Both approval paths end here: the intent is retargeted and started, and the
                // current activity is finished so it leaves the back stack.
                Activity activity = fragment.getActivity();
                if (activity == null) {
                    return;
                }
                // The explicit component sets the target to QuadaRexActivity, whatever the
                // intent held before.
                intent.setComponent(new ComponentName(activity, QuadaRexActivity.class));
                activity.startActivity(intent);
                activity.finish();
            }
        };
    }
}
