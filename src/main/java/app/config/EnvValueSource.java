/*
 * Reads a key from process environment variables; when the variable is unset it defers to an
 * optional fallback source, and returns null if neither yields a value.
 */
package app.config;

public class EnvValueSource implements ValueSource {

    private ValueSource fallback;

    public EnvValueSource() {

        this(null);
    }

    public EnvValueSource(ValueSource aFallback) {

        fallback = aFallback;
    }

    @Override
    public String get(String key) {
        String value = System.getenv(key);
        if (value != null) {
            return value;
        }

        if (fallback != null) {
            return fallback.get(key);
        }

        return null;
    }
}
