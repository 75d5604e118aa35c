/*
 * Adapts an injected TenantListSource to the MemberRepository interface. fetchMembers returns the
 * Single from getTenants unchanged, with no caching, mapping or error handling added here.
 */
package com.dorvitro.common.account.data.datasource.local;

import java.util.List;

public class TenantListLocalDataSource implements account.api.MemberRepository {

    public interface TenantListSource {
        io.reactivex.Single<List<R.AccountEntity>> getTenants();
    }

    private final TenantListSource source;

    public TenantListLocalDataSource(TenantListSource source) {
        this.source = source;
    }

    @Override
    public io.reactivex.Single<List<R.AccountEntity>> fetchMembers() {
        return source.getTenants();
    }
}
