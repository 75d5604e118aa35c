/*
 * Shows LoginWebViewFragment in a container, either replacing the current content or adding it on
 * top with a back-stack entry, always under one shared tag. Each launch remembers the new fragment
 * and registers this navigator as its lifecycle observer. On ON_CREATE the navigator installs a
 * back-press callback tied to that fragment, and the callback routes through navigateBack.
 * ON_DESTROY unregisters the navigator and forgets the fragment.
 */
package login.webview;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.util.FragmentTransactionUtils;

import com.dorvitro.common.account.presentation.login.webview.model.TenantTypeModel;
import com.pridalio.android.toastappbase.log.BaseLog;

import resources.Anims;

import tenant.input.TenantInputFragment;

public class FragmentNavigator implements LifecycleObserver {

    private final FragmentContainerView container;
    private final FragmentManager fragmentManager;
    private final String tag;
    private Fragment currentFragment;

    public FragmentNavigator(@Nullable FragmentContainerView container, FragmentManager fragmentManager) {
        this.container = container;
        this.fragmentManager = fragmentManager;
        // Every launch uses this one tag, so navigateBack finds the shown fragment with a single
        // lookup; the name comes from TenantInputFragment whatever type is actually placed.
        this.tag = TenantInputFragment.class.getSimpleName();
    }

    /**
     * Called by the back-press callback that init installs; it forwards to navigateBack on the
     * given navigator.
     */
    static void dispatchBackPressed(FragmentNavigator self) {
        self.navigateBack();
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, and the call
     * throws NullPointerException when the tag lookup returned null; both are logged instead of
     * crashing.
     */
    private void finishActivity(Fragment fragment) {
        try {
            fragment
                    .requireActivity()
                    .finish();
        } catch (IllegalStateException | NullPointerException e) {
            BaseLog.w("LoginWebViewFragmentResult::onBackPressed " + e.toString());
        }
    }

    /**
     * A null or non-login fragment fails the instanceof test and yields false, meaning back was
     * not consumed.
     */
    private boolean canHandleBack(Fragment fragment) {
        if (fragment instanceof LoginWebViewFragment) {
            return ((LoginWebViewFragment) fragment).handleBackPressed();
        }
        return false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void deInit() {
        // A no-op when nothing is tracked, for example after an earlier ON_DESTROY already cleared
        // the field.
        if (currentFragment == null) {
            return;
        }

        currentFragment.getLifecycle().removeObserver(this);
        currentFragment = null;
    }

    /**
     * The order is: the fragment's own handling first, then the back stack, then finishing the
     * activity. After launchAdd the count is 1, so the pop removes the added fragment; after
     * launch (replace, no back stack) the count is 0, so the activity finishes.
     */
    private void navigateBack() {
        final Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (canHandleBack(fragment)) {
            return;
        }

        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            finishActivity(fragment);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void init() {
        // Lifecycle replays missed events when an observer is added, so this runs whether the
        // fragment reaches CREATED before or after addObserver.
        if (currentFragment == null) {
            return;
        }

        if (currentFragment.getActivity() == null || !currentFragment.isAdded()) {
            return;
        }

        currentFragment.requireActivity()
                .getOnBackPressedDispatcher()
                .addCallback(currentFragment, new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        dispatchBackPressed(FragmentNavigator.this);
                    }
                });
    }

    public void launch(String tenantId) {
        // A null container or manager is logged and the launch is dropped, leaving currentFragment
        // unchanged.
        if (container == null || fragmentManager == null) {
            BaseLog.w("LoginWebViewFragmentResult::launch " + container + " " + fragmentManager);
            return;
        }

        currentFragment = LoginWebViewFragment.newInstanceById(tenantId);
        // replace without addToBackStack, so after this a back press finds no entry to pop and
        // finishes the activity.
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction()
                .replace(container.getId(), currentFragment, tag);

        FragmentTransactionUtils.commit(fragmentManager, fragmentTransaction);

        // The observer is added after commit so that init and deInit apply to this fragment.
        currentFragment.getLifecycle().addObserver(this);
    }

    public void launchAdd(String tenantId) {
        if (container == null || fragmentManager == null) {
            BaseLog.w("LoginWebViewFragmentResult::launchAdd " + container + " " + fragmentManager);
            return;
        }

        currentFragment = LoginWebViewFragment.newInstanceById(tenantId);
        // The animations are enter on add, none for exit and pop-enter, and popExit when the back
        // stack pops this fragment.
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction()
                .setCustomAnimations(Anims.enter, 0, 0, Anims.popExit)
                .add(container.getId(), currentFragment, tag)
                .addToBackStack(null);

        FragmentTransactionUtils.commitSafely(fragmentManager, fragmentTransaction, true);

        currentFragment.getLifecycle().addObserver(this);
    }

    /**
     * Same as launchAdd but passes full tenant arguments; when animated is false every animation
     * is 0, meaning none.
     */
    public void launchWithTransition(String tenantId, String tenantCode, TenantTypeModel tenantTypeModel, String tenantName, boolean animated) {
        if (container == null) {
            BaseLog.w("FragmentContainerView is null");
            return;
        }

        currentFragment = LoginWebViewFragment.newInstance(tenantId, tenantCode, tenantTypeModel, tenantName);
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction()
                .setCustomAnimations(animated ? Anims.enter : 0,
                        0,
                        0,
                        animated ? Anims.popExit : 0)
                .add(container.getId(), currentFragment, tag)
                .addToBackStack(null);

        FragmentTransactionUtils.commitSafely(fragmentManager, fragmentTransaction, true);

        currentFragment.getLifecycle().addObserver(this);
    }
}
