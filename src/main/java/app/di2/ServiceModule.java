/*
 * Builds the account repository as a ServiceImpl over the member repository and login check API,
 * and builds a UseCase over that repository with null as its second argument.
 */
package app.di2;

import account.api.MemberRepository;

import app.account.LoginCheckApi;
import app.repository.AccountRepository;

import delegate.UseCase;

import impl.ServiceImpl;

public class ServiceModule {
    AccountRepository createService(
            MemberRepository memberRepository,
            LoginCheckApi loginCheckApi) {
        return new ServiceImpl(memberRepository, loginCheckApi);
    }

    UseCase createUseCase(AccountRepository repository) {
        return new UseCase(repository, null);
    }
}
