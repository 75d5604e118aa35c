/*
 * Copies an array into a new list and returns a read-only view of it, throwing
 * NullPointerException at the first null element; an empty array gives an empty list.
 */
package com.dorvitro.api;

import java.util.Collections;
import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

public final class UnmodifiableListFactory {

    public static List fromArray(Object[] objects){
        final List arrayList = new ArrayList(objects.length);
        final Object[] array = objects;
        for (final Object obj : array){
            Objects.requireNonNull(obj);
            arrayList.add(obj);
        }
        return Collections.unmodifiableList(arrayList);
   }
}
