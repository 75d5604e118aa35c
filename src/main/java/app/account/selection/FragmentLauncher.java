/*
 * Shows a new AccountSelectionFragment in a container after clearing the back stack. It also
 * observes that fragment's lifecycle so the reference can be released when the fragment is
 * destroyed. launch() does the replace and registers this observer, and deInit() runs on the
 * fragment's ON_DESTROY to undo both.
 */
package app.account.selection;

import app.util.FragmentTransactionUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.pridalio.android.toastappbase.log.BaseLog;

public class FragmentLauncher implements LifecycleObserver {

    private final FragmentContainerView containerView;
    private final FragmentManager fragmentManager;
    private Fragment currentFragment;

    public FragmentLauncher(FragmentContainerView containerView, FragmentManager fragmentManager) {
        this.containerView = containerView;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Runs on the observed fragment's ON_DESTROY; with no fragment tracked it returns at once.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void deInit() {
        if (currentFragment == null) {
            return;
        }
        currentFragment.getLifecycle().removeObserver(this);

        currentFragment = null;
    }

    public void launch() {
        // Needs both container and manager; if either is null, only a warning with both values is
        // logged and nothing launches.
        if (containerView != null && fragmentManager != null) {
            // BackStack Entry가 쌓여있다면 제거
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            currentFragment = AccountSelectionFragment.newInstance();

            FragmentTransaction transaction = fragmentManager.beginTransaction()
                    .replace(containerView.getId(), currentFragment);

            FragmentTransactionUtils.commit(fragmentManager, transaction);

            // Observing the new fragment lets its ON_DESTROY call deInit to drop the reference.
            currentFragment.getLifecycle().addObserver(this);
        } else {
            BaseLog.w("AccountSelectionFragmentResult::launch " + containerView + " " + fragmentManager);
        }
    }
}
