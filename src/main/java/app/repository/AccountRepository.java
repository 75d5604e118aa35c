/*
 * Reads the member list and verifies a member from three string arguments, both asynchronously as
 * Singles.
 */
package app.repository;

import java.util.List;

import R.AccountEntity;

import io.reactivex.Single;

public interface AccountRepository {
    Single<List<AccountEntity>> getMemberList();

    Single<Boolean> verifyMember(String str, String str2, String str3);
}
