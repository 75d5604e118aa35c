/*
 * Looks a key up in a raw map, tolerating a null map, and returns the entry's toString form; on a
 * missing or null entry it asks the optional fallback, else returns null.
 */
package app.config;

import java.util.Map;

public class MapValueSource implements ValueSource {

    private ValueSource fallback;
    private Map values;

    public MapValueSource(Map aValues) {

        this(aValues, null);
    }

    public MapValueSource(Map aValues, ValueSource aFallback) {

        fallback = aFallback;
        values = aValues;
    }

    @Override
    public String get(String key) {

        Object value = null;
        if (values != null) {
            value = values.get(key);
        }

        if (value != null) {
            // An Integer 8080 stored under a key comes back as the string 8080.
            return value.toString();
        }

        if (fallback != null) {
            return fallback.get(key);
        }

        return null;
    }
}
