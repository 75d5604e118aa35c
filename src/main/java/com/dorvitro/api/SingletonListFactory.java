/*
 * Wraps one non-null object in a read-only one-element list.
 */
package com.dorvitro.api;

import java.util.List;

public final class SingletonListFactory {
    public static List singletonList(Object o) {
        return UnmodifiableListFactory.fromArray(new Object[]{o});
    }
}
