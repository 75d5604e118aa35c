/*
 * Extracts the type or subtype from a MIME string by matching the first token/token pair anywhere
 * in the input. Null or empty input returns null, as does input without a slash-separated pair.
 */
package app.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MimeTypeUtils {

    public static final MimeTypeUtils INSTANCE = new MimeTypeUtils();

    private static final Pattern validFileNamePattern = Pattern.compile("^[^\\\\/:\\*\\?\"<>\\|]+$", Pattern.DOTALL);
    private static final Pattern mimeTypePattern = Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)\\/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");
    private static final Pattern extensionPattern = Pattern.compile("[^\\.]+$");
    private static final Pattern fileNamePattern = Pattern.compile("^([a-zA-Z_\\-\\s0-9]+)\\.([a-zA-Z0-9]+)$");
    private static final Pattern imageDataPattern = Pattern.compile("(?<=(data:image\\/))\\w+", Pattern.DOTALL);

    private MimeTypeUtils() {
    }

    public static final String getMimeSubtype(String mimeType) {
        CharSequence charSequence = mimeType;
        if (charSequence == null || charSequence.length() == 0) {
            return null;
        }
        Matcher matcher = mimeTypePattern.matcher(mimeType);
        // Group 2 is the part after the slash; for "image/png" this returns "png".
        return matcher.find() ? matcher.group(2) : null;
    }

    public static final String getMimeType(String mimeType) {
        CharSequence charSequence = mimeType;
        if (charSequence == null || charSequence.length() == 0) {
            return null;
        }
        Matcher matcher = mimeTypePattern.matcher(mimeType);
        // Group 1 is the part before the slash; for "image/png" this returns "image".
        return matcher.find() ? matcher.group(1) : null;
    }
}
