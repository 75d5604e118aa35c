// Stand-in for the maker's SDK class com.cynovio.android.util.TextUtil (missing), written from its caller PushApiUrls:
// a(text) tells whether text is null or empty.
package com.cynovio.android.util;

public final class TextUtil {
    private TextUtil() {
    }

    public static boolean a(String text) {
        return text == null || text.isEmpty();
    }
}
