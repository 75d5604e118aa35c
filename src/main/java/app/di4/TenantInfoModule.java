/*
 * Builds TenantInfo from the fragment's arguments, reading the domain and the tenant list through
 * static helpers on TenantSelectionFragment.
 */
package app.di4;

import com.dorvitro.common.account.domain.entities.Tenant;

import java.util.List;

import delegate.TenantInfo;
import tenant.selection.view.TenantSelectionFragment;

public class TenantInfoModule {
    public TenantInfo createTenantInfo(TenantSelectionFragment fragment) {
        // Both values are read from the same arguments object, taken at call time.
        String domain = TenantSelectionFragment.getDomain(fragment.getArguments());
        List<Tenant> tenants = getTenants(fragment);
        return new TenantInfo(domain, tenants);
    }

    private List<Tenant> getTenants(TenantSelectionFragment fragment) {
        return TenantSelectionFragment.getTenants(fragment.getArguments());
    }
}
