/*
 * Builds a LoginWebViewRouter for the login web view screen. A lifecycle observer on the fragment
 * creates an AccountSelectionFragmentResult at ON_CREATE and unregisters itself at ON_DESTROY. The
 * returned router launches account selection through that result and finishes the given
 * LoginActivity. The observer and the router share one holder, so launchAccountSelection does
 * nothing until the fragment has been created.
 */
package com.dorvitro.connector.dagger.account.login.webview;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dorvitro.common.account.main.LoginActivity;
import com.dorvitro.common.account.main.account.selection.AccountSelectionFragmentResult;

import java.util.concurrent.atomic.AtomicReference;

import loginwebviewrouter.LoginWebViewRouter;
import loginwebviewui.LoginWebViewFragment;

public class LoginWebViewRouterModule {
    LoginWebViewRouter provideRouter(
            final LoginActivity activity,
            final LoginWebViewFragment fragment,
            final loginwebviewoptions.LoginWebViewOptions options
    ) {

        // A holder is needed because the anonymous observer and router can only capture
        // effectively final locals; it stays null until ON_CREATE.
        final AtomicReference<AccountSelectionFragmentResult> result = new AtomicReference<>();
        // The fragment result is created once the fragment reaches ON_CREATE
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (Lifecycle.Event.ON_CREATE.equals(event)) {
                    // Keeps the first result if ON_CREATE is delivered again, so an existing
                    // result is never replaced.
                    if (result.get() == null) {
                        result.set(new AccountSelectionFragmentResult(getContainerView(), fragment.getParentFragmentManager()));
                    }
                } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
                    fragment.getLifecycle().removeObserver(this);
                }
            }

            @Nullable
            private FragmentContainerView getContainerView() {
                // Returns null when the fragment is detached or hosted by another activity type,
                // and the result is then built with a null container.
                if (fragment.getActivity() instanceof LoginActivity) {
                    return ((LoginActivity) fragment.getActivity()).getFragmentContainerView();
                }
                return null;
            }
        });

        return new LoginWebViewRouter() {
            @Override
            public void launchAccountSelection() {
                if (result.get() == null) {
                    return;
                }
                result.get().launch();
            }

            @Override
            public void setResultAndFinish() {
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }

            @Override
            public void finish() {
                activity.finish();
            }
        };
    }
}
