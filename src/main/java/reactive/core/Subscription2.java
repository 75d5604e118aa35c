/*
 * Handle a Subscriber uses to ask for n more items or to stop.
 */
package reactive.core;

public interface Subscription2 {
    void request(long n);

    void cancel();
}
