/*
 * Backs ScopeRepository with MemberIdsApi. The allowed client types for a domain are whatever
 * getMemberIds returns for that domain, passed through unchanged.
 */
package data;

import java.util.Set;

import app.account.MemberIdsApi;
import app.repository.ScopeRepository;
import io.reactivex.Single;

/**
 * The client types (apps) that a tenant domain lets in.
 */
public class ScopeRepositoryImpl implements ScopeRepository {
    private final MemberIdsApi memberIdsApi;

    public ScopeRepositoryImpl(MemberIdsApi memberIdsApi) {
        this.memberIdsApi = memberIdsApi;
    }

    @Override
    public Single<Set<String>> getScopes(String tenantDomain) {
        return memberIdsApi.getMemberIds(tenantDomain);
    }
}
