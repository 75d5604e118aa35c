/*
 * Shows the tenant and the request time, and drives a status poll. The constructor's lifecycle
 * observer sends the view-setup action and then the approval-registration action once on create.
 * onResume starts a loop that sends a status request and reposts itself on the root view. onPause
 * removes the pending repost, which stops the loop.
 */
package app.screen.injection;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant;

import action.ActionOnCreateView;
import action.ActionRegisterApproval;
import action.ActionRequestQuadaRex;
import app.view.binding.ApprovalViewBinding;
import app.viewstate.ViewState;

/**
 * The pending-approval screen's view: who waits and since when. While the screen is shown it asks
 * the server for the approval status at once and then every {@link #POLL_INTERVAL_MILLIS}.
 */
public class ApprovalViewImpl implements ScreenView {
    /**
     * 10_000 ms is 10 seconds between status requests.
     */
    static final long POLL_INTERVAL_MILLIS = 10_000L;

    private final ApprovalViewBinding binding;
    private final InjectionCallback dispatcher;
    /**
     * A single Runnable is kept so that removeCallbacks can find the exact object postDelayed
     * queued, which a new method reference would not match.
     */
    private final Runnable poll = this::poll;

    public ApprovalViewImpl(QuadaRexFragment fragment, ApprovalViewBinding binding, InjectionCallback dispatcher) {
        this.binding = binding;
        this.dispatcher = dispatcher;
        fragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                // If the fragment is already past creation, addObserver replays onCreate, so these
                // two actions still go out once.
                dispatcher.onStateChanged(ActionOnCreateView.INSTANCE);
                dispatcher.onStateChanged(ActionRegisterApproval.INSTANCE);
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                binding.getRoot().removeCallbacks(poll);
            }
        });
    }

    private void poll() {
        dispatcher.onStateChanged(ActionRequestQuadaRex.INSTANCE);
        // poll() reposts itself, so one call keeps it running until removeCallbacks runs.
        binding.getRoot().postDelayed(poll, POLL_INTERVAL_MILLIS);
    }

    public void render(ViewState viewState) {
        ApprovalTenant tenant = viewState.getTenant();
        String name = tenant == null ? "" : tenant.getName();
        String nickName = tenant == null ? "" : tenant.getNickName();
        // With name "A" and nickname "B", this shows "A(B)"; with an empty nickname it shows "A".
        // A missing tenant gives empty text.
        binding.tenantText.setText(nickName.isEmpty() ? name : name + "(" + nickName + ")");
        binding.requestedAtText.setText(viewState.getRequestedAt());
    }

    @Override
    public View getView() {
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // Clearing the queued poll first keeps repeated resumes from running two loops, and the
        // status is then requested at once instead of after 10 seconds.
        binding.getRoot().removeCallbacks(poll);
        poll();
    }

    @Override
    public void refresh() {
    }
}
