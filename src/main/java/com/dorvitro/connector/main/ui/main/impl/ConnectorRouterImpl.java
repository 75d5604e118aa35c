/*
 * Routes navigation for a fragment. The about screen is opened directly with an Intent, while the
 * login and account-info flows are handed to result helpers taken from the hosting MainActivity.
 * The fragment's lifecycle observer stores those helpers in atomic references on resume and clears
 * all five on destroy. Each navigation method returns an empty Maybe whenever its helper is unset,
 * so callers must accept completion without a value.
 */
package com.dorvitro.connector.main.ui.main.impl;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import router.ConnectorRouter;

import com.dorvitro.connector.main.activityresult.AccountInfoActivityResult;
import com.dorvitro.connector.main.activityresult.LoginActivityResult;
import com.dorvitro.connector.main.ui.about.AboutActivity;
import com.dorvitro.connector.main.ui.main.MainActivity;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.concurrent.atomic.AtomicReference;

public class ConnectorRouterImpl implements ConnectorRouter {
    private final Context context;
    /**
     * A null reference means the helper has not been captured yet, or has been released on
     * destroy.
     */
    private final AtomicReference<LoginActivityResult> loginNewAccountRef = new AtomicReference<>();
    private final AtomicReference<AccountInfoActivityResult> accountInfoRef = new AtomicReference<>();
    private final AtomicReference<LoginActivityResult> loginRenewAccountRef = new AtomicReference<>();

    public ConnectorRouterImpl(@NonNull Fragment fragment) {
        // The context is read only once, here, so the about screen always starts from the context
        // the fragment had when the router was built.
        this.context = fragment.getContext();

        Lifecycle lifecycle = fragment.getLifecycle();

        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // ON_RESUME can fire many times, and the null checks make each helper be captured
                // only once. If the host is not a MainActivity, the references stay null and every
                // flow except about yields an empty Maybe.
                if (Lifecycle.Event.ON_RESUME.equals(event)) {
                    // Take the result helpers from the hosting MainActivity once they are available.
                    if (loginNewAccountRef.get() == null && fragment.getActivity() instanceof MainActivity) {
                        loginNewAccountRef.set(((MainActivity)fragment.getActivity()).getLoginNewAccountActivityResult());
                    }

                    if (loginSelectAccountRef.get() == null && fragment.getActivity() instanceof MainActivity) {
                        loginSelectAccountRef.set(((MainActivity)fragment.getActivity()).getLoginSelectAccountActivityResult());
                    }

                    if (loginRenewAccountRef.get() == null && fragment.getActivity() instanceof MainActivity) {
                        loginRenewAccountRef.set(((MainActivity)fragment.getActivity()).getLoginRenewAccountActivityResult());
                    }

                    if (accountInfoRef.get() == null && fragment.getActivity() instanceof MainActivity) {
                        accountInfoRef.set(((MainActivity)fragment.getActivity()).getAccountInfoActivityResult());
                    }

                    if (accountInfoNoInitialRef.get() == null && fragment.getActivity() instanceof MainActivity) {
                        accountInfoNoInitialRef.set(((MainActivity)fragment.getActivity()).getAccountInfoNoInitialActivityResult());
                    }
                } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
                    // Clearing drops the references to helpers owned by the activity. Removing the
                    // observer stops any further callbacks for this lifecycle.
                    loginNewAccountRef.set(null);
                    loginSelectAccountRef.set(null);
                    loginRenewAccountRef.set(null);
                    accountInfoRef.set(null);
                    accountInfoNoInitialRef.set(null);
                    fragment.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    @Override
    public Completable goAbout() {
        // The Intent is not sent until the Completable is subscribed, and each subscription starts
        // another about activity.
        return Completable.fromAction(this::startAboutActivity);
    }

    private void startAboutActivity() {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Maybe<Boolean> goLoginNewAccount() {
        // For example, a call made before the first resume finds null here and completes empty
        // without opening any screen.
        if (loginNewAccountRef.get() == null) {
            return Maybe.empty();
        }

        return loginNewAccountRef.get().openNewAccount();
    }

    @Override
    public Maybe<Boolean> goLoginRenewAccount(@NonNull String accountName) {
        if (loginRenewAccountRef.get() == null) {
            return Maybe.empty();
        }

        return loginRenewAccountRef.get().openRenewAccount(accountName);
    }

    @Override
    public Maybe<Boolean> goAccountInfo(@NonNull Account account, boolean initial) {
        // The initial flag picks between two separate helpers, each with its own empty fallback.
        if (initial) {
            if (accountInfoRef.get() == null) {
                return Maybe.empty();
            }

            return accountInfoRef.get().openAccountInfo(account);
        } else {
            if (accountInfoNoInitialRef.get() == null) {
                return Maybe.empty();
            }

            return accountInfoNoInitialRef.get().openAccountInfoNoInitial(account);
        }
    }

    /**
     * Field initializers run before the constructor body wherever they are placed, so these
     * references already exist when the observer registered in the constructor reads them.
     */
    private final AtomicReference<LoginActivityResult> loginSelectAccountRef = new AtomicReference<>();
    private final AtomicReference<AccountInfoActivityResult> accountInfoNoInitialRef = new AtomicReference<>();

    @Override
    public Maybe<Boolean> goLoginSelectAccount() {
        if (loginSelectAccountRef.get() == null) {
            return Maybe.empty();
        }

        return loginSelectAccountRef.get().openSelectAccount();
    }
}
