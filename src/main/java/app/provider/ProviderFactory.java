/*
 * Dagger factory that, on each get, pulls a TokenProvider from the injected provider and wraps it
 * in a new WrappedTokenProvider; the static wrap does the same for a provider already in hand.
 */
package app.provider;

import delegate.TokenProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProviderFactory implements Factory<WrappedTokenProvider> {
	private final Provider<TokenProvider> provider;

	public ProviderFactory(Provider<TokenProvider> provider) {
		this.provider = provider;
	}

	@Override
	public WrappedTokenProvider get() {
		return wrap(this.provider.get());
	}

	public static ProviderFactory create(Provider<TokenProvider> provider) {
		return new ProviderFactory(provider);
	}

	public static WrappedTokenProvider wrap(TokenProvider provider) {
		return new WrappedTokenProvider(provider);
	}
}
