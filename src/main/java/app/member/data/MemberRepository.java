package app.member.data;

import com.dorvitro.common.domain.entities.Member;

import app.model.MemberPage;

import io.reactivex.g_2;

import java.util.List;

/**
 * Member storage contract; each lookup and save returns its result wrapped in the g_2 type.
 */
public interface MemberRepository {

    g_2<Member> findMember(String memberId);

    g_2<List<Member>> loadMembers(List<Member> members);

    g_2<MemberPage> getCurrentMember();

    io.reactivex.a_2 removeMember(MemberPage member);

    g_2<Member> saveMember(Member member);

    g_2<List<Member>> findMembersByIds(List<String> ids);

}
