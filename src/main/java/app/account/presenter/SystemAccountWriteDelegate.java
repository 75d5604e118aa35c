/*
 * Implements the main-screen update use case's delegate by writing each chosen saved login into
 * the system account store, in list order.
 */
package app.account.presenter;

import com.dorvitro.connector.domain.usecase.ConnectorMainUpdateUseCase;
import com.dorvitro.entity.MultiTenantItem;
import com.dorvitro.repository.multitenant.MultiTenantAccountStore;

import java.util.List;

/**
 * Writes saved logins picked on the main screen as system accounts; an account of the same tenant
 * is replaced.
 */
public class SystemAccountWriteDelegate implements ConnectorMainUpdateUseCase.MultiTenantUpdateDelegate {
    private final MultiTenantAccountStore accountStore;

    public SystemAccountWriteDelegate(MultiTenantAccountStore accountStore) {
        this.accountStore = accountStore;
    }

    @Override
    public void putSystemAccountList(List<MultiTenantItem> systemAccountList) {
        for (MultiTenantItem item : systemAccountList) {
            // Items are written one at a time, so if a write throws, earlier ones stay written and
            // later ones are skipped.
            accountStore.addAccount(item, true);
        }
    }
}
