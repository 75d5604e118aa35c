/*
 * Shows a new TenantInputFragment in the given container, either replacing its content (launch) or
 * adding it on top with animations and a back-stack entry (launchAdd). Each launch creates a fresh
 * fragment, registers this launcher as an observer of that fragment's lifecycle, and keeps the
 * reference until that fragment reaches ON_DESTROY. Then deInit unregisters and clears it.
 * Launching again overwrites the reference, so only the latest fragment is tracked.
 */
package tenant.input;

import app.resources.ids.AnimIds;
import app.util.FragmentTransactionUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.pridalio.android.toastappbase.log.BaseLog;

public class TenantInputFragmentLauncher implements LifecycleObserver {

    private final FragmentContainerView container;
    private final FragmentManager fragmentManager;
    /**
     * Set by each launch and cleared in deInit; null before any launch.
     */
    private Fragment fragment;
    private final String tag;

    public TenantInputFragmentLauncher(FragmentContainerView container,
                                                    FragmentManager fragmentManager) {
        this.container = container;
        this.fragmentManager = fragmentManager;
        this.tag = TenantInputFragment.class.getSimpleName();
    }

    /**
     * Fires on the observed fragment's destruction, not the host's, because the observer is
     * registered on the fragment's lifecycle.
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
        // A null container or manager only logs a warning, and nothing is launched.
        if ( container == null || fragmentManager == null ) {
            BaseLog.w("TenantInputFragmentResult::launch " + container + " " + fragmentManager);
            return;
        }

        fragment = TenantInputFragment.newInstance();

        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(container.getId(), fragment);

        FragmentTransactionUtils.commit(fragmentManager, transaction);
        // Registered only after the commit call, so the launcher receives the fragment's lifecycle
        // events from then on.
        fragment.getLifecycle().addObserver(this);
    }

    public void launchAdd() {
        if ( container == null || fragmentManager == null ) {
            BaseLog.w("TenantInputFragmentResult::launchAdd " + container + " " + fragmentManager);
            return;
        }
        fragment = TenantInputFragment.newInstance();

        // Only the enter and pop-exit animations are set; 0 for exit and pop-enter means no
        // animation. The simple-class-name tag lets the added fragment be found by tag, and
        // addToBackStack makes a back press remove it.
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .setCustomAnimations(AnimIds.enter, 0,
                        0, AnimIds.popExit)
                .add(container.getId(), fragment, tag)
                .addToBackStack(null);

        FragmentTransactionUtils.commitSafely(fragmentManager, transaction, true);
        fragment.getLifecycle().addObserver(this);
    }
}
