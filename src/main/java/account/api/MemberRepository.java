/*
 * Declares one asynchronous fetch returning the member list as account entities.
 */
package account.api;

import io.reactivex.Single;

import R.AccountEntity;

import java.util.List;

public interface MemberRepository
{

    Single<List<AccountEntity>> fetchMembers();

}
