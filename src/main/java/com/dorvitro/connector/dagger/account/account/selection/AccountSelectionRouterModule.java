/*
 * Builds the LoginRouterCallbacks for an account selection fragment, choosing a set by where the
 * fragment is hosted. When its parent fragment is a LoginStepHost, the callbacks tie a
 * LoginActivityResult to the fragment's lifecycle. Otherwise, helpers for the login web view and
 * tenant input screens are created on ON_CREATE, and the navigation calls are routed to them. In
 * both variants, per-fragment state sits in AtomicReferences that a lifecycle observer fills and
 * the returned callbacks read, so the callbacks see null until ON_CREATE has run.
 */
package com.dorvitro.connector.dagger.account.account.selection;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultRegistry;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dorvitro.common.account.main.LoginActivity;
import com.dorvitro.common.account.main.login.webview.LoginWebViewFragmentResult;
import com.dorvitro.common.account.main.tenant.input.TenantInputFragmentResult;
import com.dorvitro.connector.main.activityresult.LoginActivityResult;

import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.atomic.AtomicReference;

import router.LoginRouterCallbacks;

import accountselection.AccountSelectionFragmentFactory;

import loginhost.LoginStepHost;

public class AccountSelectionRouterModule {

    /**
     * Decided at call time: a fragment without a parent fragment yet returns null from
     * getParentFragment(), so the fragment-based variant is chosen.
     */
    LoginRouterCallbacks createRouterCallbacks(AccountSelectionFragmentFactory fragment) {
        return fragment.getParentFragment() instanceof LoginStepHost ?
                createLoginActivityCallbacks(fragment) :
                createLoginFragmentCallbacks(fragment);
    }

    private LoginRouterCallbacks createLoginActivityCallbacks(AccountSelectionFragmentFactory fragment) {
        final CompositeDisposable disposables = new CompositeDisposable();
        // A holder is needed because the anonymous observer and callbacks can only capture
        // effectively final locals; the observer writes it and goToAddAccount reads it.
        final AtomicReference<LoginActivityResult> loginActivityResult = new AtomicReference<>();
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
                                                @Override
                                                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                                                    // requireActivity throws IllegalStateException on a
                                                    // detached fragment, and these lines run for every
                                                    // event, not only ON_CREATE and ON_DESTROY.
                                                    final String packageName = fragment.requireActivity().getPackageName();
                                                    final ActivityResultRegistry activityResultRegistry =
                                                            fragment.requireActivity().getActivityResultRegistry();
                                                    if (Lifecycle.Event.ON_CREATE.equals(event)) {
                                                        // Created on ON_CREATE with the activity's result
                                                        // registry and this fragment.
                                                        loginActivityResult.set(
                                                                new LoginActivityResult(activityResultRegistry, fragment)
                                                        );
                                                    } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
                                                        // On destroy the holder is emptied, this observer
                                                        // removes itself, and the composite is disposed, so
                                                        // anything added to it later is disposed at once.
                                                        loginActivityResult.set(null);
                                                        fragment.getLifecycle().removeObserver(this);
                                                        disposables.dispose();
                                                    }
                                                }
                                            }
        );

        return new LoginRouterCallbacks() {
            @Override
            public void finishLogin() {
            }

            @Override
            public void goToTenantInput() {
            }

            @Override
            public void goToContactMail() {
            }

            @Override
            public void goToLoginWebView(String loginId) {
            }

            @Override
            public void goToAddAccount() {
                loginActivityResult.get();
            }
        };
    }

    private LoginRouterCallbacks createLoginFragmentCallbacks(AccountSelectionFragmentFactory fragment) {
        // Both holders start empty and are filled by the observer on ON_CREATE; until then, the
        // callbacks that check them do nothing.
        final AtomicReference<TenantInputFragmentResult> tenantInputResult = new AtomicReference<>();
        final AtomicReference<LoginWebViewFragmentResult> loginWebViewResult = new AtomicReference<>();

        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
                                                @Override
                                                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                                                    if (Lifecycle.Event.ON_CREATE.equals(event)) {
                                                        // Each holder is filled only while still empty, so
                                                        // an existing helper is kept rather than replaced.
                                                        if (loginWebViewResult.get() == null) {
                                                            loginWebViewResult.set(
                                                                    new LoginWebViewFragmentResult(findContainerView(), fragment.getParentFragmentManager())
                                                            );
                                                        }

                                                        if (tenantInputResult.get() == null) {
                                                            tenantInputResult.set(
                                                                    new TenantInputFragmentResult(findContainerView(), fragment.getParentFragmentManager())
                                                            );
                                                        }
                                                    } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
                                                        // Only the observer is removed; the holders keep
                                                        // their helpers.
                                                        fragment.getLifecycle().removeObserver(this);
                                                    }
                                                }

                                                @Nullable
                                                private FragmentContainerView findContainerView() {
                                                    // getActivity() is null when the fragment is
                                                    // detached, and instanceof is false for null, so
                                                    // that case also yields null.
                                                    return fragment.getActivity() instanceof LoginActivity ?
                                                            ((LoginActivity) fragment.getActivity()).getFragmentContainerView() : null;
                                                }
                                            }
        );

        return new LoginRouterCallbacks() {
            @Override
            public void finishLogin() {
                // A detached fragment has no activity, and the call then does nothing.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
            }

            @Override
            public void goToTenantInput() {
                if (tenantInputResult.get() == null) {
                    return;
                }

                tenantInputResult.get().launch();
            }

            @Override
            public void goToContactMail() {
                // ACTION_SENDTO with a mailto: URI limits the matching apps to email clients; the
                // address is also put in EXTRA_EMAIL.
                final Uri uri = Uri.parse("mailto:help@mail.example");

                final Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra(Intent.EXTRA_EMAIL, "help@mail.example");
                fragment.startActivity(intent);
            }

            @Override
            public void goToLoginWebView(String email) {
                // Before ON_CREATE the holder is empty and the request is dropped.
                if (loginWebViewResult.get() == null) {
                    return;
                }

                loginWebViewResult.get().launch(email);
            }

            @Override
            public void goToAddAccount() {
                tenantInputResult.get().launchNew();
            }
        };
    }
}
