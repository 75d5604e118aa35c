/*
 * Puts the login web view fragment into a container, either replacing the current content or
 * stacking it on top with a back stack entry. After each launch commits, this object observes the
 * new fragment's lifecycle: ON_CREATE registers a back callback owned by that fragment, and
 * ON_DESTROY unregisters and forgets it. A back press first lets the fragment found under the
 * shared tag consume it, then pops the back stack, and finishes the activity only when the stack
 * is empty.
 */
package com.dorvitro.common.account.main.login.webview;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.dorvitro.common.account.presentation.login.webview.model.TenantTypeModel;
import com.pridalio.android.toastappbase.log.BaseLog;

import tenant.TenantInputFragment;

import transaction.FragmentTransactions;

import common.FragmentAnimations;

import loginweb.LoginWebViewFragment;

public class LoginWebViewFragmentResult implements LifecycleObserver {

    private final FragmentContainerView containerView;
    private final FragmentManager fragmentManager;
    private Fragment webViewFragment;
    private final String fragmentTag;

    public LoginWebViewFragmentResult(@Nullable FragmentContainerView containerView, FragmentManager fragmentManager) {
        this.containerView = containerView;
        this.fragmentManager = fragmentManager;
        // The tag is TenantInputFragment's simple name, the same tag TenantInputFragmentResult
        // gives its fragment, so the lookup in popOrFinish can return either kind of fragment.
        fragmentTag = TenantInputFragment.class.getSimpleName();
    }

    /**
     * A lifecycle replays missed events to a new observer, so this runs whether the fragment was
     * created before or after launch registered it. The callback, owned by the fragment, is active
     * only while the fragment is started and is removed on its destroy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void init() {
        if (webViewFragment == null) {
            return;
        }
        if (webViewFragment.getActivity() != null && webViewFragment.isAdded()) {
            webViewFragment.requireActivity().getOnBackPressedDispatcher().addCallback(webViewFragment, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    popOrFinish();
                }
            });
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void deInit() {
        if (webViewFragment == null) {
            return;
        }
        webViewFragment.getLifecycle().removeObserver(this);
        webViewFragment = null;
    }

    private void popOrFinish() {
        Fragment f = fragmentManager.findFragmentByTag(fragmentTag);
        // Example: if the fragment does not handle back and there are two back stack entries, one
        // is popped; with zero entries the host activity finishes.
        if (!isBackHandled(f)) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            } else {
                finishHostActivity(f);
            }
        }
    }

    private boolean isBackHandled(Fragment f) {
        if (f instanceof LoginWebViewFragment) {
            return ((LoginWebViewFragment) f).handleBackPressed();
        }
        return false;
    }

    private void finishHostActivity(Fragment f) {
        // f is null when nothing carries the tag, and requireActivity throws IllegalStateException
        // when the fragment is detached; both are logged instead of crashing.
        try {
            f.requireActivity().finish();
        } catch (IllegalStateException | NullPointerException e) {
            BaseLog.w("LoginWebViewFragmentResult::onBackPressed " + e.toString());
        }
    }

    public void launch(String url) {
        if (containerView == null || fragmentManager == null) {
            BaseLog.w("LoginWebViewFragmentResult::launch " + containerView + " " + fragmentManager);
            return;
        }
        webViewFragment = LoginWebViewFragment.newInstance(url);
        FragmentTransaction ft = fragmentManager.beginTransaction()
                .replace(containerView.getId(), webViewFragment, fragmentTag);
        FragmentTransactions.commit(fragmentManager, ft);
        webViewFragment.getLifecycle().addObserver(this);
    }

    public void launchWithTenant(String url, String tenantFragmentTag, TenantTypeModel type, String host, boolean isHisotryPush) {
        if (containerView == null) {
            BaseLog.w("FragmentContainerView is null");
            return;
        }
        webViewFragment = LoginWebViewFragment.newInstance(url, tenantFragmentTag, type, host);
        // Arguments are enter, exit, popEnter, popExit; when isHisotryPush is false all four are
        // 0, so both the add and its later pop run without animation.
        FragmentTransaction ft = fragmentManager.beginTransaction().setCustomAnimations(
                        isHisotryPush ? FragmentAnimations.ENTER : 0, 0, 0, isHisotryPush ? FragmentAnimations.EXIT : 0)
                .add(containerView.getId(), webViewFragment, fragmentTag)
                .addToBackStack(null);
        FragmentTransactions.commitWithBackStack(fragmentManager, ft, true);
        webViewFragment.getLifecycle().addObserver(this);
    }

    public void launchAdd(String url) {
        if (containerView == null || fragmentManager == null) {
            BaseLog.w("LoginWebViewFragmentResult::launchAdd " + containerView + " " + fragmentManager);
            return;
        }
        webViewFragment = LoginWebViewFragment.newInstance(url);
        FragmentTransaction ft = fragmentManager.beginTransaction()
                .setCustomAnimations(FragmentAnimations.ENTER, 0, 0, FragmentAnimations.EXIT)
                .add(containerView.getId(), webViewFragment, fragmentTag)
                .addToBackStack(null);
        FragmentTransactions.commitWithBackStack(fragmentManager, ft, true);
        webViewFragment.getLifecycle().addObserver(this);
    }
}
