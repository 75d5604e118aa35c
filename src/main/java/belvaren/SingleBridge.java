/*
 * Public entry point that wraps a 1.x Single in SingleAdapter. A null source fails fast with a
 * NullPointerException carrying a message, and nothing subscribes upstream until the returned 2.x
 * Single is subscribed.
 */
package belvaren;

import io.reactivex.Single;
import io.reactivex.annotations.SchedulerSupport;

import io.reactivex.internal.functions.ObjectHelper;

/**
 * A utility class to convert between RxJava 1 and RxJava 2 types.
 */
public final class SingleBridge {

    /**
     * Converts a 1.x Single into a 2.x Single.
     *
     * @param source the 1.x source
     * @param <T>    the value type
     * @return the new 2.x Single instance
     */
    @SchedulerSupport(SchedulerSupport.NONE)
    public static <T> Single<T> from(rx.Single<T> source) {
        ObjectHelper.requireNonNull(source, "source is null");

        return new SingleAdapter<>(source);
    }
}
