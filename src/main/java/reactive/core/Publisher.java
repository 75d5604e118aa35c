/*
 * A source that hands its items to the Subscriber passed to subscribe.
 */
package reactive.core;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> subscriber);
}
