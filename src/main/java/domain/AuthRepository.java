/*
 * Declares two member reads as Singles: one member by id, and the members for a list of ids.
 */
package domain;

import com.dorvitro.common.domain.entities.Member;

import java.util.List;

import io.reactivex.Single;

/**
 * The members of the tenant of one login, read from its groupware API (account info: the
 * signed-in member's e-mail address and auth prefix, and the member sync).
 */
public interface AuthRepository {

    Single<Member> getMember(String memberId);

    Single<List<Member>> fetchMembers(List<String> memberIds);
}
