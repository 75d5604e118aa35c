/*
 * Wraps one object as a single-element list built by UnmodifiableListFactory.
 */
package app.account2;

import com.dorvitro.api.UnmodifiableListFactory;

import java.util.List;

public final class ListUtils {
    public static List toList(Object obj) {
        return UnmodifiableListFactory.fromArray(new Object[]{obj});
    }
}
