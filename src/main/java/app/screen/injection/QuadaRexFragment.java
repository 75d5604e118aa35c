/*
 * Builds the fragment through newInstance, which stores the nullable tenant and the request time
 * in its argument Bundle under the two keys of Arguments; the shared ARGUMENTS instance reads them
 * back from any such Bundle. On attach the fragment is injected first, and from then on its view,
 * onResume and configuration changes are all handed to the ScreenView in screen. It also serves as
 * the HasAndroidInjector for its children by returning the injector field.
 */
package app.screen.injection;

import android.content.Context;
import android.content.res.Configuration;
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
 * The pending-approval screen (status IN_PROGRESS): the request waits for the tenant's
 * administrator, and the screen asks the server again while it is shown.
 */
public class QuadaRexFragment extends Fragment implements HasAndroidInjector {

    /**
     * Arguments holds no instance state, so this single instance can read the Bundle of any
     * fragment of this type.
     */
    public static final Arguments ARGUMENTS = new Arguments();

    DispatchingAndroidInjector<Object> injector;

    /**
     * Nothing in this class assigns screen, and it is read without a null check, so the injection
     * in onAttach must have set it before onCreateView runs.
     */
    ScreenView screen;

    public static QuadaRexFragment newInstance(@Nullable ApprovalTenant tenant, String requestedAt) {
        QuadaRexFragment fragment = new QuadaRexFragment();
        Bundle args = new Bundle();
        args.putSerializable(Arguments.KEY_TENANT, tenant);
        args.putString(Arguments.KEY_REQUESTED_AT, requestedAt);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return injector;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach so the fields are in place before the base class
        // goes on attaching.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return screen.getView();
    }

    @Override
    public void onResume() {
        super.onResume();
        screen.onResume();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        screen.refresh();
    }

    /**
     * The screen's arguments: the tenant and member waiting for approval, and when the request
     * was sent.
     */
    public static final class Arguments {
        static final String KEY_TENANT = "key_login_approval_tenant";
        static final String KEY_REQUESTED_AT = "key_login_approval_requested_at";

        @Nullable
        public ApprovalTenant getTenant(@Nullable Bundle arguments) {
            // A null tenant passed to newInstance reads back as null, just like a missing key or a
            // null Bundle.
            return arguments == null ? null : (ApprovalTenant) arguments.getSerializable(KEY_TENANT);
        }

        /**
         * The request's status line: when it was sent ("" when unknown).
         */
        @NonNull
        public String getStatus(@Nullable Bundle arguments) {
            // Bundle.getString with a default also returns "" when the key holds null, so
            // newInstance(tenant, null) reads back as "" just like a missing key.
            return arguments == null ? "" : arguments.getString(KEY_REQUESTED_AT, "");
        }
    }
}
