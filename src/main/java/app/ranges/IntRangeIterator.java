/*
 * Iterates ints from a start toward an inclusive end by a signed step, as a Kotlin IntIterator;
 * hasMore records whether any value is left, and nextInt clears it when it returns end.
 */
package app.ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {
    private final int step;
    private final int end;

    private boolean hasMore;
    private int next;

    public IntRangeIterator(int next, final int end, final int step) {
        this.step = step;
        this.end = end;
        this.hasMore = (step > 0) ? next <= end : next >= end;
        this.next = hasMore ? next : end;
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    @Override
    public int nextInt() {
        int value = next;
        // With start 1, end 3 and step 1 this yields 1, 2, 3, and a fourth call throws.
        if (value == end) {
            if (hasMore) {
                hasMore = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            next = value + step;
        }
        return value;
    }
}
