/*
 * Holds the constructor's domain and tenant list and emits each as an immediate Single.
 */
package delegate;

import com.dorvitro.common.account.domain.entities.Tenant;

import java.util.List;

import io.reactivex.Single;

/**
 * What the tenant selection screen was opened with: the code the user typed and the tenants that
 * it matches.
 */
public class TenantInfo {
    private final String domain;
    private final List<Tenant> tenants;

    public TenantInfo(String domain, List<Tenant> tenants) {
        this.domain = domain;
        this.tenants = tenants;
    }

    public Single<String> getAccountId() {
        return Single.just(domain);
    }

    /**
     * Emits the same list object that was passed in, so later edits to it show through.
     */
    public Single<List<Tenant>> getPassword() {
        return Single.just(tenants);
    }
}
