/*
 * Hosts the approval-request screen. Injection on attach fills the public view and injector
 * fields, onCreateView returns the injected view's root, and onViewCreated starts it. The tenant
 * travels in the arguments bundle: newInstance writes it, and the component reads it back through
 * Args.parseTenant.
 */
package request;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.android.support.AndroidSupportInjection;

/**
 * The login-approval request screen (status REQUIRED): the member writes a message to the
 * tenant's administrator and sends the request for this device.
 */
public class RequestLoginApprovalFragment extends Fragment implements HasAndroidInjector {

    /**
     * Filled by RequestQuadaRexComponent.inject, so it is null until onAttach has run.
     */
    public DispatchingAndroidInjector<Object> androidInjector;

    /**
     * Filled by injection together with its view model; both onCreateView and onViewCreated rely
     * on it.
     */
    public RequestLoginApprovalView view;

    public static RequestLoginApprovalFragment newInstance(@Nullable ApprovalTenant tenant) {
        RequestLoginApprovalFragment fragment = new RequestLoginApprovalFragment();
        fragment.setArguments(Args.toBundle(tenant));
        return fragment;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injected before super.onAttach so that the fields are set before any child fragment
        // restored by the superclass asks for an injector.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater and container are unused because the root comes from the injected view.
        return view.getView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super, so the fragment's view is in place when show runs.
        this.view.show();
    }

    /**
     * The screen's arguments: the tenant and member that ask for approval.
     */
    public static final class Args {
        private static final String KEY_TENANT = "key_login_approval_tenant";

        private Args() {
        }

        static Bundle toBundle(@Nullable ApprovalTenant tenant) {
            Bundle args = new Bundle();
            // A null tenant is stored as null and read back as null.
            args.putSerializable(KEY_TENANT, tenant);
            return args;
        }

        @Nullable
        public static ApprovalTenant parseTenant(@Nullable Bundle arguments) {
            // Returns null when there are no arguments or no tenant was stored. The cast assumes
            // the key was written only by toBundle.
            return arguments == null ? null : (ApprovalTenant) arguments.getSerializable(KEY_TENANT);
        }
    }
}
