package app.rx.shared;

import io.reactivex.annotations.CheckReturnValue;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.SchedulerSupport;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservablePublishAlt;
import io.reactivex.internal.operators.observable.ObservablePublishClassic;
import io.reactivex.internal.operators.observable.ObservableRefCount;
import app.rx.hooks.RxErrorHooks;

public abstract class SharedObservable<T> extends Observable<T> {

    // Replaces a classic publish source with the alternate publish implementation.
    private SharedObservable<T> toAltPublish() {
        // Only a classic publish source is rewrapped, and the new instance passes through
        // RxErrorHooks.onSharedAssembly; any other subclass is returned unchanged.
        if (this instanceof ObservablePublishClassic) {
            return RxErrorHooks.onSharedAssembly(new ObservablePublishAlt<>(((ObservablePublishClassic)this).publishSource()));
        }
        return this;
    }
    /**
     * Connects this observable; the given consumer receives the {@code Disposable} of the connection.
     * @param connection the consumer that will receive the {@code Disposable} of the connection.
     */
    public abstract void connect(@NonNull Consumer<? super Disposable> connection);

    /**
     * Returns an Observable that stays connected to this observable as long as there
     * is at least one subscription to it.
     * <p>
     * @return an Observable
     */
    @CheckReturnValue
    @SchedulerSupport(SchedulerSupport.NONE)
    @NonNull
    public Observable<T> refCount() {
        // The ref count always runs on the result of toAltPublish, so a classic publish source is
        // converted before subscribers are counted.
        return RxErrorHooks.onAssembly(new ObservableRefCount<>(toAltPublish()));
    }
}
