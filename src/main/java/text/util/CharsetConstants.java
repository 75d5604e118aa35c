/*
 * A non-instantiable holder for one shared Charset constant, UTF-8, taken from StandardCharsets.
 */
package text.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset of text that names none (iCalendar's default, RFC 5545: UTF-8).
 */
public final class CharsetConstants {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    private CharsetConstants() {
    }
}
