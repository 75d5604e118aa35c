/*
 * Dagger factory for TokenProvider: get() fetches a DeviceInfoRepository from its provider and
 * hands it to TenantModule.create, which returns a new TokenProvider on each call. provideTenant
 * is the static path for callers that already hold the repository. A null result throws
 * NullPointerException through Preconditions.checkNotNull.
 */
package quadarex.di;

import delegate.TokenProvider;
import app.repository.DeviceInfoRepository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TenantProviderFactory implements Factory<TokenProvider> {

    private final TenantModule module;

    private final Provider<DeviceInfoRepository> tenantsProvider;

    public TenantProviderFactory(TenantModule module, Provider<DeviceInfoRepository> tenantsProvider) {
        this.module = module;
        this.tenantsProvider = tenantsProvider;
    }

    @Override
    public TokenProvider get() {
        return provideTenant(this.module, this.tenantsProvider.get());
    }

    public static TenantProviderFactory create(TenantModule module, Provider<DeviceInfoRepository> tenantsProvider) {
        return new TenantProviderFactory(module, tenantsProvider);
    }

    public static TokenProvider provideTenant(TenantModule module, DeviceInfoRepository tenants) {
        return Preconditions.checkNotNull(module.create(tenants));
    }
}
