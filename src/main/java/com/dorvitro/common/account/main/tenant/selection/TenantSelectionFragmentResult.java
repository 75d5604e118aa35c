/*
 * Opens the tenant selection screen by adding it over a given container, then tracks the added
 * fragment until it is destroyed. The container and fragment manager are fixed at construction.
 * launchAdd builds the fragment from the tenant fields, commits an animated add onto the back
 * stack, and registers this object as an observer of that fragment's lifecycle. The fragment's
 * ON_DESTROY then runs deInit, which unregisters this observer and drops the reference.
 */
package com.dorvitro.common.account.main.tenant.selection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.pridalio.android.toastappbase.log.BaseLog;

import fragmentutil.FragmentTransactions;

import tenantselection.TenantSelectionFragment;

import anim.FragmentAnimations;

public class TenantSelectionFragmentResult implements LifecycleObserver {
    private final FragmentContainerView container;
    private final FragmentManager fragmentManager;
    @NonNull
    private final String tag;

    /**
     * Fragment from the latest launchAdd; null before any launch and after deInit.
     */
    @Nullable
    private Fragment currentFragment;

    public TenantSelectionFragmentResult(FragmentContainerView container, FragmentManager fragmentManager) {
        this.container = container;
        this.fragmentManager = fragmentManager;
        // Every fragment this object adds carries the fragment class's simple name as its tag.
        this.tag = TenantSelectionFragment.class.getSimpleName();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void deInit() {
        if (currentFragment == null) {
            return;
        }

        currentFragment.getLifecycle().removeObserver(this);
        currentFragment = null;
    }

    public void launchAdd(
            String organizationCode,
            String name,
            String ownerLoginId,
            String logoUrl,
            String highResolutionLogoUrl,
            String type,
            String provider
    ) {
        // Without a container id or a manager there is nowhere to add the fragment, so the call
        // only logs and leaves currentFragment unchanged.
        if (container == null || fragmentManager == null) {
            BaseLog.w("TenantSelectionFragmentResult::launchAdd " + container + " " + fragmentManager);
            return;
        }

        currentFragment = TenantSelectionFragment.newInstance(
                organizationCode,
                name,
                ownerLoginId,
                logoUrl,
                highResolutionLogoUrl,
                type,
                provider
        );

        // The enter animation plays on add and popExit plays when back pops the fragment; the two
        // zeros mean no animation for exit and popEnter. addToBackStack(null) lets back remove the
        // fragment.
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .setCustomAnimations(
                        FragmentAnimations.enter,
                        0,
                        0,
                        FragmentAnimations.popExit
                )
                .add(container.getId(), currentFragment, tag)
                .addToBackStack(null);

        FragmentTransactions.commit(fragmentManager, transaction, true);
        currentFragment.getLifecycle().addObserver(this);
    }
}
