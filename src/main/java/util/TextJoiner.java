/*
 * Reads the array from slot 0 and the separator from slot 1 through reflection, so any array type
 * works and primitive elements are boxed.
 */
package util;

import java.io.Serializable;
import java.lang.reflect.Array;

/**
 * Joins the items of an array into one text: {@code join(new Serializable[]{items, separator})},
 * e.g. {@code {new int[]{2, 1, 0}, ","}} gives "2,1,0".
 */
public final class TextJoiner {

    private TextJoiner() {
    }

    public static String join(Serializable[] itemsAndSeparator) {
        Object items = itemsAndSeparator[0];
        String separator = String.valueOf(itemsAndSeparator[1]);
        StringBuilder text = new StringBuilder();
        // An empty array gives an empty string; a first slot that is not an array makes
        // Array.getLength throw IllegalArgumentException.
        for (int i = 0; i < Array.getLength(items); i++) {
            if (i > 0) {
                text.append(separator);
            }
            text.append(Array.get(items, i));
        }
        return text.toString();
    }
}
