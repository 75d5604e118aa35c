/*
 * Forwards the tenant list request to the ConfigRepository given at construction and returns its
 * Single as is; order and contents come from that repository.
 */
package delegate;

import java.util.List;

import R.TenantSummary;
import app.repository.ConfigRepository;
import io.reactivex.Single;

/**
 * The tenants signed in to before, newest first.
 */
public class SyncUseCase {
    private final ConfigRepository configRepository;

    public SyncUseCase(ConfigRepository configRepository) {
        this.configRepository = configRepository;
    }

    public Single<List<TenantSummary>> getTenants() {
        return configRepository.getConfigList();
    }
}
