/*
 * Implements AccountRepository by forwarding the member list to MemberRepository and the approval
 * check to LoginCheckApi, passing their Singles and errors through unchanged.
 */
package impl;

import account.api.MemberRepository;
import app.account.LoginCheckApi;
import app.repository.AccountRepository;

import io.reactivex.Single;

import java.util.List;

import R.AccountEntity;

/**
 * The stored accounts of the device, and the approval check of one of them.
 */
public class ServiceImpl implements AccountRepository {
    private final MemberRepository memberRepository;
    private final LoginCheckApi loginCheckApi;

    public ServiceImpl(MemberRepository memberRepository, LoginCheckApi loginCheckApi) {
        this.memberRepository = memberRepository;
        this.loginCheckApi = loginCheckApi;
    }

    @Override
    public Single<List<AccountEntity>> getMemberList() {
        return memberRepository.fetchMembers();
    }

    /**
     * When called from UseCase.registerAccount, sessionKey already holds the joined key=value
     * text, and it goes to isApproved as is.
     */
    @Override
    public Single<Boolean> verifyMember(String userId, String tenantId, String sessionKey) {
        return loginCheckApi.isApproved(userId, tenantId, sessionKey);
    }
}
