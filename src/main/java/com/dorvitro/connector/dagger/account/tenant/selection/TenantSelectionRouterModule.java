/*
 * Builds the TenantSelectionRouter for the tenant selection fragment. A lifecycle observer creates
 * a LoginWebViewFragmentResult at ON_CREATE and unregisters itself at ON_DESTROY. The returned
 * router uses that result to open the login web view, and its other methods finish the host
 * activity or compose a support email. Until ON_CREATE has run, openLoginWebView does nothing.
 */
package com.dorvitro.connector.dagger.account.tenant.selection;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dorvitro.common.account.domain.entities.TenantType;
import com.dorvitro.common.account.main.LoginActivity;
import com.dorvitro.common.account.main.login.webview.LoginWebViewFragmentResult;

import java.util.concurrent.atomic.AtomicReference;

import tenantselectionrouter.TenantSelectionRouter;
import tenantselectionui.TenantSelectionFragment;
import tenanttypemapper.TenantTypeMapper;

public class TenantSelectionRouterModule {
    TenantSelectionRouter provideRouter(final TenantSelectionFragment fragment) {

        // The observer fills this holder and the router reads it; it is null before the fragment
        // is created.
        final AtomicReference<LoginWebViewFragmentResult> loginWebViewResult = new AtomicReference<>();

        // The fragment result is created once the fragment reaches ON_CREATE
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (Lifecycle.Event.ON_CREATE.equals(event)) {
                    if (loginWebViewResult.get() == null) {
                        loginWebViewResult.set(new LoginWebViewFragmentResult(getContainerView(), fragment.getParentFragmentManager()));
                    }
                } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
                    // Removes itself at ON_DESTROY so no further events from this fragment reach
                    // the observer.
                    fragment.getLifecycle().removeObserver(this);
                }
            }

            @Nullable
            private FragmentContainerView getContainerView() {
                // Yields null if the fragment is detached or its activity is not a LoginActivity.
                if (fragment.getActivity() instanceof LoginActivity) {
                    return ((LoginActivity) fragment.getActivity()).getFragmentContainerView();
                }
                return null;
            }
        });

        return new TenantSelectionRouter() {
            @Override
            public void finish() {
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
            }

            @Override
            public void sendEmail() {
                final String email = "help@support.example";
                final Uri emailUri = Uri.parse("mailto:" + email);
                final Intent intentEmail = new Intent(Intent.ACTION_SENDTO, emailUri);
                intentEmail.putExtra(Intent.EXTRA_EMAIL, email);
                // Because the start runs inside try, a missing mail handler lets the router call
                // return normally, with no message to the user.
                try {
                    fragment.startActivity(intentEmail);
                } catch (ActivityNotFoundException e) {
                    // No mail app is installed, so the support email cannot be opened.
                }
            }

            @Override
            public void openLoginWebView(String tenantId, String tenantDomain, TenantType tenantType, String useTenantId) {
                if (loginWebViewResult.get() == null) {
                    return;
                }
                // Passes the mapped tenant type, the given ids and the domain, with the last
                // argument fixed to true; this is the same launch as on the tenant input screen.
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
                // RESULT_OK is set before finish so the caller receives it; both steps are skipped
                // if the fragment is detached.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().setResult(Activity.RESULT_OK);
                    fragment.getActivity().finish();
                }
            }
        };
    }
}
