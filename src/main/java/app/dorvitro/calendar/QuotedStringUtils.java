package app.dorvitro.calendar;

/**
 * Helper class to quote and unquote DAV quoted strings.
 */
public class QuotedStringUtils {
    /**
     * Quote a string for DAV.
     *
     * @param unquoted the string to quote
     * @return the quoted string
     */
    public static String quote(String unquoted) {
        if (unquoted == null) {
            return null;
        }
        // Backslashes are escaped before quotes. The other order would double the backslash added
        // for each quote. For example, a"b\ becomes "a\"b\\".
        return '"' + unquoted.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    /**
     * Remove quotation from a quoted DAV string.
     *
     * @param quoted the quoted string
     * @return the unquoted string
     */
    public static String unquote(String quoted) {
        if (quoted == null) {
            return null;
        } else {
            int len = quoted.length();
            if ((len >= 2) && (quoted.charAt(0) == '"') && (quoted.charAt(len - 1) == '"')) {
                StringBuilder builder = new StringBuilder(len);
                for (int i = 1; i < len - 1; i++) {
                    char c = quoted.charAt(i);
                    // A backslash just before the closing quote has nothing left to escape, so it
                    // is kept as is. Input that is shorter than two characters or not wrapped in
                    // quotes is returned unchanged.
                    if ((c == '\\') && (i != len - 2)) {
                        c = quoted.charAt(++i);
                    }
                    builder.append(c);
                }
                return builder.toString();
            } else {
                return quoted;
            }
        }
    }
}
