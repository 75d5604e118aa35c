/*
 * Fetches a domain's allowed client types through ScopeRepository and maps them to a yes or no
 * answer. isHybrid returns the same answer as checkTenantDomain.
 */
package delegate;

import java.util.Set;

import app.repository.ScopeRepository;
import app.util.AppInfo;
import io.reactivex.Single;

/**
 * Whether this app may sign in to a tenant domain: a domain whose tenant lets in only the Intune
 * app (client type "mobile-intune") is for the Intune app alone.
 */
public class DataUseCase {
    private static final String INTUNE_CLIENT = "mobile-intune";

    private final ScopeRepository scopeRepository;

    public DataUseCase(ScopeRepository scopeRepository) {
        this.scopeRepository = scopeRepository;
    }

    public Single<Boolean> checkTenantDomain(String tenantDomain) {
        return scopeRepository.getScopes(tenantDomain).map(DataUseCase::isAvailable);
    }

    public Single<Boolean> isHybrid(String tenantDomain) {
        return checkTenantDomain(tenantDomain);
    }

    private static boolean isAvailable(Set<String> apps) {
        // The Intune app always passes. Any other app passes unless the set contains
        // mobile-intune, so {"mobile", "mobile-intune"} gives false for it.
        return AppInfo.isIntuneApp() || !apps.contains(INTUNE_CLIENT);
    }
}
