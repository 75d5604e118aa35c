/*
 * Observable base that carries one fixed key, possibly null, readable by classes in its package.
 */
package app.rx.shared;

import io.reactivex.annotations.Nullable;
import io.reactivex.Observable;

abstract public class KeyedObservable<K, T> extends Observable<T> {
    final K key;

    protected KeyedObservable(@Nullable K key) {
        this.key = key;
    }

}
