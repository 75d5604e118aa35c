/*
 * Commits a FragmentTransaction while tolerating null arguments, a destroyed manager and saved
 * instance state, logging or retrying on the exceptions a commit can throw. The flag picks the
 * asynchronous commit path when true and the immediate commitNow path when false.
 */
package app.util;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pridalio.android.toastappbase.log.BaseLog;

public final class FragmentTransactionUtils {

    public static final FragmentTransactionUtils INSTANCE = new FragmentTransactionUtils();

    private FragmentTransactionUtils() {
    }

    public static final void commitSafely(FragmentManager manager, FragmentTransaction transaction, boolean allowReordering) {
        if (manager == null || transaction == null) {
            return;
        }
        // Nothing is committed once the manager is destroyed; the transaction is dropped without a
        // log entry.
        if (manager.isDestroyed()) {
            return;
        }
        try {
            if (allowReordering) {
                INSTANCE.commitTransaction(manager, transaction);
            } else {
                INSTANCE.commitTransactionNow(manager, transaction);
            }
        } catch (StackOverflowError e) {
            BaseLog.w(e.getMessage());
        } catch (IllegalArgumentException e) {
            BaseLog.w(e);
        } catch (IllegalStateException e) {
            // After logging, retries as a commit that tolerates state loss.
            BaseLog.w(e);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Always takes the immediate commitNow path.
     */
    public static void commit(FragmentManager manager, FragmentTransaction transaction) {
        commitSafely(manager, transaction, false);
    }

    private final void commitTransactionNow(FragmentManager manager, FragmentTransaction transaction) {
        try {
            // Once state is saved, a plain commitNow would throw, so the state-loss variant is
            // used.
            if (!manager.isStateSaved()) {
                transaction.commitNow();
            } else {
                transaction.commitNowAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            // commitNow throws IllegalStateException for transactions added to the back stack;
            // those fall back to the asynchronous commit path.
            commitTransaction(manager, transaction);
        }
    }

    private final void commitTransaction(FragmentManager manager, FragmentTransaction transaction) {
        if (manager.isStateSaved()) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }
}
