/*
 * Lazily builds one shared holder of computation, IO and new-thread schedulers. Each is taken from
 * the RxJavaPlugins schedulers hook, or from the hook's default factory when the hook returns
 * null. getInstance publishes the holder with a compare-and-set loop, and a thread that loses the
 * race shuts down the schedulers it built. Only the IO scheduler is exposed, and it passes through
 * RxJavaHooks on every call.
 */
package schedulers;

import rx.plugins.RxJavaHooks;
import rx.plugins.RxJavaPlugins;
import rx.plugins.RxJavaSchedulersHook;

import java.util.concurrent.atomic.AtomicReference;

import rx.Scheduler;
import rx.internal.schedulers.SchedulerLifecycle;

/**
 * Holds the schedulers, taken once from the schedulers hook or else from its defaults.
 */
public final class SchedulerHolder {
    private static final AtomicReference<SchedulerHolder> instance = new AtomicReference<>();
    private final Scheduler computationScheduler;
    private final Scheduler ioScheduler;
    private final Scheduler newThreadScheduler;

    private SchedulerHolder() {
        // The hook is read once, when the holder is built; later hook changes do not affect a
        // stored holder.
        RxJavaSchedulersHook config = RxJavaPlugins.getInstance().getSchedulersHook();

        Scheduler c = config.getComputationScheduler();
        if (c != null) {
            computationScheduler = c;
        } else {
            computationScheduler = RxJavaSchedulersHook.createComputationScheduler();
        }

        Scheduler i = config.getIOScheduler();
        if (i != null) {
            ioScheduler = i;
        } else {
            ioScheduler = RxJavaSchedulersHook.createIoScheduler();
        }

        Scheduler nt = config.getNewThreadScheduler();
        if (nt != null) {
            newThreadScheduler = nt;
        } else {
            newThreadScheduler = RxJavaSchedulersHook.createNewThreadScheduler();
        }
    }

    private static SchedulerHolder getInstance() {
        // compareAndSet from null succeeds only once, so exactly one holder is ever stored and
        // every caller returns it.
        for (; ; ) {
            AtomicReference<SchedulerHolder> atomicReference = instance;
            SchedulerHolder current = atomicReference.get();

            if (current != null) {
                return current;
            }

            // Several threads may build holders at the same time; only the first to swap one in
            // keeps it.
            current = new SchedulerHolder();

            if (atomicReference.compareAndSet(null, current)) {
                return current;
            }

            // another thread won the race; release what this attempt created
            current.shutdown2();
        }
    }

    /**
     * Returns the IO scheduler after it is passed through {@link RxJavaHooks#onIOScheduler}.
     */
    public static Scheduler getIoScheduler() {
        // Applying the hook on each call lets an onIOScheduler hook installed later still wrap the
        // stored scheduler.
        return RxJavaHooks.onIOScheduler(getInstance().ioScheduler);
    }

    /**
     * Only schedulers that implement SchedulerLifecycle are shut down; any others are left
     * running.
     */
    synchronized void shutdown2() {
        if (computationScheduler instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle) computationScheduler).shutdown();
        }
        if (ioScheduler instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle) ioScheduler).shutdown();
        }
        if (newThreadScheduler instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle) newThreadScheduler).shutdown();
        }
    }
}
