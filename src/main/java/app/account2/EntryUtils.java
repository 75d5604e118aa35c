/*
 * Builds immutable key/value entries; a null key or value throws NullPointerException through
 * Objects.requireNonNull.
 */
package app.account2;

import java.util.Objects;

import java.util.AbstractMap;
import java.util.Map;

public final class EntryUtils {
    public static Map.Entry newEntry(Object key, Object value) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(value);
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }
}
