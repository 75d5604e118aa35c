/*
 * Adapts a 1.x rx.Single into a 2.x Single. Each 2.x subscription creates one ObserverSubscriber,
 * hands it to the downstream observer as its Disposable, and then subscribes it to the 1.x source,
 * so disposing unsubscribes upstream. Success values pass straight through, except null, which
 * becomes a NullPointerException error.
 */
package belvaren;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import rx.SingleSubscriber;

final class SingleAdapter<T> extends Single<T> {
    final rx.Single<T> source;

    SingleAdapter(rx.Single<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {

        final ObserverSubscriber<T> parent = new ObserverSubscriber<>(observer);
        // onSubscribe must come before source.subscribe so the observer already holds its
        // Disposable if a synchronous 1.x source signals during subscribe.
        observer.onSubscribe(parent);
        source.subscribe(parent);
    }

    static final class ObserverSubscriber<T> extends SingleSubscriber<T> implements Disposable {

        final SingleObserver<? super T> downstream;

        ObserverSubscriber(SingleObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSuccess(T t) {
            if (t == null) {
                downstream.onError(new NullPointerException("The upstream 1.x Single signalled a null value which is not supported in 2.x"));
            } else {
                downstream.onSuccess(t);
            }
        }

        @Override
        public void dispose() {
            unsubscribe();
        }

        @Override
        public boolean isDisposed() {
            return isUnsubscribed();
        }
    }
}
