package app.config;

/**
 * Key lookup. Implementations here return null when no source has the key.
 */
public interface ValueSource {

    /**
     * Gets the value for the given key.
     */
    public String get(String key);
}
