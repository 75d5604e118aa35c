/*
 * Carries the loaded tenant sync items; the constructor stores the list reference as given and
 * getTenants returns it.
 */
package app.session.result;

import java.util.List;

import account.AccountSyncItem;

/**
 * 테넌트 목록 로드 완료 결과
 */
public class TenantsLoaded implements LoginResult {
    private final List<AccountSyncItem> tenants;

    public TenantsLoaded(List<AccountSyncItem> tenants) {
        this.tenants = tenants;
    }

    public List<AccountSyncItem> getTenants() {
        return tenants;
    }
}
