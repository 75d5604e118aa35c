/*
 * Passes the device's account list straight through from MultiTenantRepository.getTenantList, with
 * no filtering, sorting or caching.
 */
package delegate;

import java.util.List;

import R.AccountEntity;
import app.repository.MultiTenantRepository;
import io.reactivex.Single;

/**
 * The accounts signed in to on this device.
 */
public class ContactsUseCase {
    private final MultiTenantRepository multiTenantRepository;

    public ContactsUseCase(MultiTenantRepository multiTenantRepository) {
        this.multiTenantRepository = multiTenantRepository;
    }

    public Single<List<AccountEntity>> getAccounts() {
        return multiTenantRepository.getTenantList();
    }
}
