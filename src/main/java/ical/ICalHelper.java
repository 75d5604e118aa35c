/*
 * Two static parsers for text parts of DAV replies; both accept null and return -1 or null rather
 * than throw.
 */
package ical;

import androidx.annotation.Nullable;

/**
 * Reads the parts of DAV multistatus replies that come as text: the status line and the card id
 * in an href.
 */
public final class ICalHelper {

    private ICalHelper() {
    }

    /**
     * "HTTP/1.1 200 OK" gives 200. A missing or unreadable status line gives -1.
     */
    public static int parseStatusCode(@Nullable String status) {
        if (status == null) {
            return -1;
        }
        // Splitting on whitespace runs after trim puts the code second even with extra spaces;
        // "HTTP/1.1" alone has one field and gives -1.
        String[] parts = status.trim().split("\\s+");
        if (parts.length < 2) {
            return -1;
        }
        try {
            return Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The card id is the last path segment of the href without its ".vcf" suffix, so
     * "/addressbooks/u/contacts/abc.vcf" gives "abc". A null href gives null.
     */
    @Nullable
    public static String extractCardId(@Nullable String href) {
        if (href == null) {
            return null;
        }
        // With no slash, lastIndexOf gives -1 and the whole href is kept; a trailing slash leaves
        // an empty name.
        String name = href.substring(href.lastIndexOf('/') + 1);
        return name.endsWith(".vcf") ? name.substring(0, name.length() - ".vcf".length()) : name;
    }
}
