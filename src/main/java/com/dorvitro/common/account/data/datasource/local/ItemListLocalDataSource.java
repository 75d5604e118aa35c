package com.dorvitro.common.account.data.datasource.local;

import R.TenantSummary;

import java.util.List;

/**
 * Adapts an ItemListSource to MemberSource. fetchGroups returns getItems() as is, with no caching
 * or mapping.
 */
public class ItemListLocalDataSource implements account.api.MemberSource {

    public interface ItemListSource {
        io.reactivex.g_2<List<TenantSummary>> getItems();
    }

    private final ItemListSource source;

    public ItemListLocalDataSource(ItemListSource source) {
        this.source = source;
    }

    @Override
    public io.reactivex.g_2<List<TenantSummary>> fetchGroups() {
        return source.getItems();
    }
}
