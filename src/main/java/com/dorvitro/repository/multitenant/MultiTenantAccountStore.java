/*
 * Declares how multi-tenant items are added, removed and listed, with the listing keyed by a
 * string.
 */
package com.dorvitro.repository.multitenant;

import com.dorvitro.entity.MultiTenantItem;

import java.util.Map;

public interface MultiTenantAccountStore {

    boolean addAccount(MultiTenantItem item, boolean isSelectedAccount);

    boolean removeAccount(MultiTenantItem item);

    Map<String, MultiTenantItem> getAccounts();

}
