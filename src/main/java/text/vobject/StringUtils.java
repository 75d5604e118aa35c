/*
 * Static string helpers that trim whitespace from one end of a string, or escape line breaks as
 * the two characters backslash and n.
 */
package text.vobject;

public final class StringUtils {

    public static String trimLeading(String s) {
        int index;
        for (index = 0; index < s.length(); ++index) {
            char next = s.charAt(index);
            if (!Character.isWhitespace(next)) {
                break;
            }
        }
        return s.substring(index);
    }

    public static String trimTrailing(String s) {
        int index;
        // If every character is whitespace, the loop ends at -1 and an empty string is returned;
        // trimLeading likewise returns empty. Both throw on null at s.length().
        for (index = s.length() - 1; index >= 0; --index) {
            char next = s.charAt(index);
            if (!Character.isWhitespace(next)) {
                break;
            }
        }
        return s.substring(0, index + 1);
    }

    public static String escapeNewlines(String value) {
        StringBuilder domain = null;
        char last = '\0';
        for (int i = 0; i < value.length(); ++i) {
            char next = value.charAt(i);
            if (next == '\r' || next == '\n') {
                // The builder is created at the first line break and seeded with the text before
                // it; with no line breaks, the original string is returned. Example: "a\r\nb"
                // becomes a, backslash, n, b, while "a\n\rb" gets two escapes.
                if (domain == null) {
                    domain = new StringBuilder(value.length() * 2);
                    domain.append(value, 0, i);
                }
                // A CRLF pair is escaped only once
                if (!(next == '\n' && last == '\r')) {
                    domain.append("\\n");
                }
            } else if (domain != null) {
                domain.append(next);
            }
            last = next;
        }
        return domain != null ? domain.toString() : value;
    }
}
