/*
 * Provider method that wraps a DeviceInfoRepository in a new TokenProvider.
 */
package quadarex.di;

import delegate.TokenProvider;
import app.repository.DeviceInfoRepository;

public class TenantModule {

    TokenProvider create(DeviceInfoRepository tenants) {
        return new TokenProvider(tenants);
    }
}
