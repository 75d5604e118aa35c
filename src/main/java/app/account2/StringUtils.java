/*
 * Null-tolerant string helpers built on TextUtils and String.
 */
package app.account2;

import android.text.TextUtils;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Only null and "" count as empty; " " is not empty.
     */
    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * True when both are null or both hold the same characters.
     */
    public static boolean isSame(String first, String second) {
        return TextUtils.equals(first, second);
    }

    /**
     * The text with null read as empty and surrounding white space removed.
     */
    public static String normalize(String text) {
        // For example, "  a " gives "a", and null gives "".
        return text == null ? "" : text.trim();
    }

    /**
     * True for a collection path, which ends with '/', as a WebDAV reply names the collection
     * itself.
     */
    public static boolean isRootPath(String href) {
        // For example, "/dav/" is true and "/dav/x.vcf" is false.
        return href != null && href.endsWith("/");
    }
}
