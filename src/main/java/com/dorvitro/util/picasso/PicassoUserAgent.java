/*
 * Immutable holder for one User-Agent string, set in the constructor and returned unchanged.
 */
package com.dorvitro.util.picasso;

/**
 * The User-Agent that HttpUtilInitializer builds at start for the image loader's HTTP calls.
 */
public final class PicassoUserAgent {
    private final String value;

    public PicassoUserAgent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
