/*
 * Static emptiness checks for collections that accept null; a null collection counts as empty, so
 * isNotNullOrEmpty is true only for a non-null collection holding elements.
 */
package app.util;

import java.util.Collection;

public final class CollectionUtils {

    public static final CollectionUtils INSTANCE = new CollectionUtils();

    private CollectionUtils() {
    }

    public static final boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static final boolean isNotNullOrEmpty(Collection<?> collection) {
        return !isNullOrEmpty(collection);
    }
}
