/*
 * Contract for multi-tenant items keyed by string: fetching them, marking one selected or not,
 * checking availability, and loading a Tenant for a session and domain.
 */
package app.login.session;

import com.dorvitro.entity.MultiTenantItem;
import com.dorvitro.entity.Session;
import com.dorvitro.entity.Tenant;

import io.reactivex.Single;

import java.util.Map;

public interface TenantRepository {

    Single<Map<String, MultiTenantItem>> getMultiTenantItems();

    void updateItemSelection(MultiTenantItem item, boolean isSelected);

    Single<Boolean> isItemAvailable(MultiTenantItem item);

    Single<Tenant> getTenant(Session session, String tenantDomain);
}
