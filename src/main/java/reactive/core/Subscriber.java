/*
 * Callbacks for a Publisher: subscription handle, items, error and completion.
 */
package reactive.core;

public interface Subscriber<T> {
    void onSubscribe(Subscription2 s);

    void onNext(T t);

    void onError(Throwable t);

    void onComplete();
}
