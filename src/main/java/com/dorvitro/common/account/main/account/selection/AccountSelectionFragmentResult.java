/*
 * Shows the account selection screen in a given container after clearing the fragment back stack.
 * It then observes the new fragment's lifecycle so that its own reference is dropped when that
 * fragment is destroyed. deInit is reached only through the observer registration that launch
 * makes.
 */
package com.dorvitro.common.account.main.account.selection;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.pridalio.android.toastappbase.log.BaseLog;

import transaction.FragmentTransactions;

import selection.AccountSelectionFragmentFactory;

public class AccountSelectionFragmentResult implements LifecycleObserver {

    private final FragmentContainerView containerView;
    private final FragmentManager fragmentManager;
    private Fragment fragment;

    public AccountSelectionFragmentResult(FragmentContainerView containerView, FragmentManager fragmentManager) {
        this.containerView = containerView;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Runs on the selection fragment's ON_DESTROY; it unregisters and clears the field so a
     * destroyed fragment is not kept.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void deInit() {
        if (fragment == null) {
            return;
        }
        fragment.getLifecycle().removeObserver(this);
        fragment = null;
    }

    public void launch() {
        if (containerView == null || fragmentManager == null) {
            BaseLog.w("AccountSelectionFragmentResult::launch " + containerView + " " + fragmentManager);
            return;
        }
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry, and the replace
        // below adds none, so back has no earlier account screen to return to.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragment = AccountSelectionFragmentFactory.create();
        FragmentTransaction ft = fragmentManager.beginTransaction()
                .replace(containerView.getId(), fragment);
        FragmentTransactions.commit(fragmentManager, ft);
        fragment.getLifecycle().addObserver(this);
    }
}
