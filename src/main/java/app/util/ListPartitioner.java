/*
 * Splits a collection into consecutive sublists of a given size, with the last one possibly
 * shorter. Example: seven items with size 3 give ceil(7/3.0) = 3 chunks covering indexes 0–3, 3–6
 * and 6–7.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListPartitioner {

    public static final ListPartitioner INSTANCE = new ListPartitioner();

    private ListPartitioner() {
    }

    public static final <T> List<List<T>> chunk(Collection<? extends T> collection, int size) {
        if (collection == null) {
            return CollectionsKt.emptyList();
        }
        // Copies the input first, so the returned sublists are views over this private copy, not
        // over the caller's collection.
        List asList = new ArrayList<>(collection);
        // A size of zero or less, or one larger than the list, yields one chunk holding
        // everything; for an empty input size becomes 0.
        if (size <= 0 || size > asList.size()) {
            size = asList.size();
        }
        // With an empty list this is 0 / 0.0 = NaN, and casting NaN to int gives 0, so an empty
        // list of chunks is returned.
        int chunkCount = (int) Math.ceil(asList.size() / (size * 1.0d));
        List chunkedList = new ArrayList(chunkCount);
        for (int i = 0; i < chunkCount; i++) {
            int fromIndex = i * size;
            int endIndex = Math.min((i + 1) * size, asList.size());
            List fromToList = asList.subList(fromIndex, endIndex);
            chunkedList.add(fromToList);
        }
        return chunkedList;
    }

}
