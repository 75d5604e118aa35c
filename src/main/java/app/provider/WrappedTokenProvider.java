/*
 * Holds one TokenProvider fixed at construction, and getProvider returns that same object every
 * time.
 */
package app.provider;

import delegate.TokenProvider;

/**
 * The TokenProvider that ProviderFactory hands out, wrapped.
 */
public final class WrappedTokenProvider {
    private final TokenProvider provider;

    public WrappedTokenProvider(TokenProvider provider) {
        this.provider = provider;
    }

    public TokenProvider getProvider() {
        return provider;
    }
}
