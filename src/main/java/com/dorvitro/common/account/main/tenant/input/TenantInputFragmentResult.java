/*
 * Shows the tenant input screen in a given container, either replacing the current content with no
 * back stack entry or adding it on top with animations and a back stack entry. After committing,
 * each launch observes the new fragment's lifecycle and drops its reference on that fragment's
 * ON_DESTROY.
 */
package com.dorvitro.common.account.main.tenant.input;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.pridalio.android.toastappbase.log.BaseLog;

import tenant.TenantInputFragment;

import transaction.FragmentTransactions;

import common.FragmentAnimations;

public class TenantInputFragmentResult implements LifecycleObserver {

    private final FragmentContainerView containerView;
    private final FragmentManager fragmentManager;
    private Fragment tenantFragment;
    private final String fragmentTag;

    public TenantInputFragmentResult(FragmentContainerView containerView, FragmentManager fragmentManager) {
        this.containerView = containerView;
        this.fragmentManager = fragmentManager;
        // This tag is shared with LoginWebViewFragmentResult, whose back handling looks fragments
        // up by it.
        fragmentTag = TenantInputFragment.class.getSimpleName();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void deInit() {
        if (tenantFragment == null) {
            return;
        }
        tenantFragment.getLifecycle().removeObserver(this);
        tenantFragment = null;
    }

    public void launch() {
        if (containerView == null || fragmentManager == null) {
            BaseLog.w("TenantInputFragmentResult::launch " + containerView + " " + fragmentManager);
            return;
        }
        tenantFragment = TenantInputFragment.create();
        // replace removes whatever the container held, and since there is no addToBackStack, back
        // cannot restore it.
        FragmentTransaction ft = fragmentManager.beginTransaction().replace(containerView.getId(), tenantFragment);
        FragmentTransactions.commit(fragmentManager, ft);
        tenantFragment.getLifecycle().addObserver(this);
    }

    public void launchAdd() {
        if (containerView == null || fragmentManager == null) {
            BaseLog.w("TenantInputFragmentResult::launchAdd " + containerView + " " + fragmentManager);
            return;
        }
        tenantFragment = TenantInputFragment.create();
        // ENTER plays when the fragment is added and EXIT when its back stack entry is popped; the
        // exit and popEnter slots are 0, so the fragment underneath does not animate.
        FragmentTransaction ft = fragmentManager.beginTransaction().setCustomAnimations(
                FragmentAnimations.ENTER, 0, 0, FragmentAnimations.EXIT)
                .add(containerView.getId(), tenantFragment, fragmentTag)
                .addToBackStack(null);
        FragmentTransactions.commitWithBackStack(fragmentManager, ft, true);
        tenantFragment.getLifecycle().addObserver(this);
    }
}
