/*
 * Adapts MemberRepository to MultiTenantRepository. The tenant list is exactly the member
 * repository's fetchMembers result, with no filtering or mapping.
 */
package data;

import java.util.List;

import R.AccountEntity;
import account.api.MemberRepository;
import app.repository.MultiTenantRepository;
import io.reactivex.Single;

/**
 * The accounts signed in to on this device, from the member repository.
 */
public class MultiTenantRepositoryImpl implements MultiTenantRepository {
    private final MemberRepository memberRepository;

    public MultiTenantRepositoryImpl(MemberRepository memberRepository) {
        this.memberRepository = memberRepository;
    }

    @Override
    public Single<List<AccountEntity>> getTenantList() {
        return memberRepository.fetchMembers();
    }
}
