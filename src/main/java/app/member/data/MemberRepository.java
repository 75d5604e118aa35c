package app.member.data;

import com.dorvitro.common.domain.entities.Member;

import app.model.MemberPage;

import io.reactivex.Single;

import java.util.List;

/**
 * Member storage contract; each lookup and save returns its result wrapped in the Single type.
 */
public interface MemberRepository {

    Single<Member> findMember(String memberId);

    Single<List<Member>> loadMembers(List<Member> members);

    Single<MemberPage> getCurrentMember();

    io.reactivex.Completable removeMember(MemberPage member);

    Single<Member> saveMember(Member member);

    Single<List<Member>> findMembersByIds(List<String> ids);

}
