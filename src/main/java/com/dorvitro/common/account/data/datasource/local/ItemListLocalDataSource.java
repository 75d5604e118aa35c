/*
 * Adapts an injected ItemListSource to the MemberSource interface. fetchGroups returns the Single
 * from getItems unchanged, with no caching, mapping or error handling added here.
 */
package com.dorvitro.common.account.data.datasource.local;

import R.TenantSummary;

import java.util.List;

public class ItemListLocalDataSource implements account.api.MemberSource {

    public interface ItemListSource {
        io.reactivex.Single<List<TenantSummary>> getItems();
    }

    private final ItemListSource source;

    public ItemListLocalDataSource(ItemListSource source) {
        this.source = source;
    }

    @Override
    public io.reactivex.Single<List<TenantSummary>> fetchGroups() {
        return source.getItems();
    }
}
