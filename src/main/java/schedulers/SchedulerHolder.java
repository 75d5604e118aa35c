package schedulers;

import rxplugins.Hooks;
import rxplugins.Plugins;
import rxplugins.SchedulersHook;

import java.util.concurrent.atomic.AtomicReference;

import rx.f;
import rx.internal.schedulers.e_2;

/**
 * Holds the schedulers, taken once from the schedulers hook or else from its defaults.
 */
public final class SchedulerHolder {
    private static final AtomicReference<SchedulerHolder> instance = new AtomicReference<>();
    private final f computationScheduler;
    private final f ioScheduler;
    private final f newThreadScheduler;

    private SchedulerHolder() {
        SchedulersHook config = Plugins.getInstance().getSchedulersHook();

        f c = config.getComputationScheduler();
        if (c != null) {
            computationScheduler = c;
        } else {
            computationScheduler = SchedulersHook.createComputationScheduler();
        }

        f i = config.getIoScheduler();
        if (i != null) {
            ioScheduler = i;
        } else {
            ioScheduler = SchedulersHook.createIoScheduler();
        }

        f nt = config.getNewThreadScheduler();
        if (nt != null) {
            newThreadScheduler = nt;
        } else {
            newThreadScheduler = SchedulersHook.createNewThreadScheduler();
        }
    }

    private static SchedulerHolder getInstance() {
        for (; ; ) {
            AtomicReference<SchedulerHolder> atomicReference = instance;
            SchedulerHolder current = atomicReference.get();

            if (current != null) {
                return current;
            }

            current = new SchedulerHolder();

            if (atomicReference.compareAndSet(null, current)) {
                return current;
            }

            // another thread won the race; release what this attempt created
            current.shutdown2();
        }
    }

    /**
     * Returns the IO scheduler after it is passed through {@link Hooks#onIoScheduler}.
     */
    public static f getIoScheduler() {
        return Hooks.onIoScheduler(getInstance().ioScheduler);
    }

    synchronized void shutdown2() {
        if (computationScheduler instanceof e_2) {
            ((e_2) computationScheduler).shutdown();
        }
        if (ioScheduler instanceof e_2) {
            ((e_2) ioScheduler).shutdown();
        }
        if (newThreadScheduler instanceof e_2) {
            ((e_2) newThreadScheduler).shutdown();
        }
    }
}
