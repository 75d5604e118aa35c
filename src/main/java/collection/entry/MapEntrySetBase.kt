/*
 * Set of map entries whose contains and remove are final and delegate to subclass hooks; the
 * remove hook accepts entries of any type.
 */
package collection.entry

internal abstract class MapEntrySetBase<E : Map.Entry<K, V>, K, V> :
    AbstractMutableSet<E>() {

    abstract fun containsEntryImpl(entry: Map.Entry<K, V>): Boolean
    abstract fun removeEntryImpl(entry: Map.Entry<*, *>): Boolean

    final override fun contains(element: E): Boolean {
        return containsEntryImpl(element)
    }

    final override fun remove(element: E): Boolean {
        return removeEntryImpl(element)
    }
}
