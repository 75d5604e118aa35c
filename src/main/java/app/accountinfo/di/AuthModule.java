/*
 * Builds the auth repository from the fragment's domain URL, tenant id and member id plus the
 * account info API. One MemberMapper is shared by the remote source and the repository, and the
 * callbacks passed in do nothing.
 */
package app.accountinfo.di;

import api.AccountInfoApi;
import api.MemberRemoteSource;
import app.member.mapping.MemberMapper;
import app.sync.account.AccountSyncFragment;
import data.AuthRepositoryImpl;
import domain.AuthRepository;
import member.MemberIdProvider;

public class AuthModule {
    AuthRepository createAuthRepository(AccountSyncFragment fragment, AccountInfoApi accountInfoApi) {
        MemberMapper memberMapper = new MemberMapper(fragment.getDomainUrl(), fragment.getTenantId());
        MemberIdProvider memberIdProvider = new MemberIdProvider(fragment.getMemberId());
        MemberRemoteSource memberRemoteSource = new MemberRemoteSource(accountInfoApi, memberMapper);
        return new AuthRepositoryImpl(memberIdProvider, memberRemoteSource, memberMapper, new NoOpCallbacks());
    }
}
