/*
 * Reads a key from JVM system properties; when the property is absent it defers to the optional
 * fallback source, and returns null if neither has a value.
 */
package app.config;

public class SystemPropertySource implements ValueSource {

    private ValueSource fallback;

    public SystemPropertySource() {

        this(null);
    }

    public SystemPropertySource(ValueSource aFallback) {

        fallback = aFallback;
    }

    @Override
    public String get(String key) {
        String value = System.getProperty(key);
        if (value != null) {
            return value;
        }

        if (fallback != null) {
            return fallback.get(key);
        }

        return null;
    }
}
