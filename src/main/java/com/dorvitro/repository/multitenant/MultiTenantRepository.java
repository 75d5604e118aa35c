/*
 * Implements TenantRepository by delegating local reads and writes to a MultiTenantAccountStore
 * and tenant lookup to a remote data source. The store-backed methods run synchronously when
 * called and wrap their results in Single.just. getTenant converts the remote call's result
 * through SingleBridge.from.
 */
package com.dorvitro.repository.multitenant;

import com.dorvitro.api.MultiTenantSettingRemoteDataSource;
import com.dorvitro.entity.MultiTenantItem;
import com.dorvitro.entity.Session;
import com.dorvitro.entity.Tenant;

import app.login.session.TenantRepository;

import io.reactivex.Single;

import belvaren.SingleBridge;

import java.util.Map;

public class MultiTenantRepository implements TenantRepository {

    private MultiTenantSettingRemoteDataSource remoteDataSource;
    private MultiTenantAccountStore accountStore;
    private MultiTenantContract contract;


    public MultiTenantRepository(
            MultiTenantSettingRemoteDataSource remoteSource,
            MultiTenantAccountStore multiTenantAccountStore,
            MultiTenantContract contract) {
        remoteDataSource = remoteSource;
        accountStore = multiTenantAccountStore;
        this.contract = contract;
    }

    /**
     * The store call runs as soon as this method is invoked, because its result is passed to
     * Single.just.
     */
    @Override
    public Single<Boolean> isItemAvailable(MultiTenantItem item) {
        // Membership is decided by the item's equals against each stored value.
        return Single.just(accountStore.getAccounts().containsValue(item));
    }

    @Override
    public Single<Map<String, MultiTenantItem>> getMultiTenantItems() {
        return Single.just(accountStore.getAccounts());
    }

    @Override
    public Single<Tenant> getTenant(Session session, String mail) {
        return SingleBridge.from(remoteDataSource.fetchTenant(session, mail));
    }

    @Override
    public void updateItemSelection(MultiTenantItem item, boolean isSelected) {
        // Passes the flag as addAccount's selection argument; the boolean telling whether an
        // account was added is dropped.
        accountStore.addAccount(item, isSelected);
    }
}
