/*
 * Gives the schedulers for background work. Both methods return the same shared RxJava IO
 * scheduler, which is unbounded.
 */
package scheduler;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers that the app's background work runs on.
 */
public final class SchedulerProvider {

    private SchedulerProvider() {
    }

    /**
     * This returns the same instance as io(), so work sent to either shares one pool of threads.
     */
    public static Scheduler background() {
        return Schedulers.io();
    }

    public static Scheduler io() {
        return Schedulers.io();
    }
}
