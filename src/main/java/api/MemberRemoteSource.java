/*
 * Bridges AccountInfoApi and the domain Member. Each call makes one request, unwraps its payload
 * and converts it with MemberMapper, so callers subscribe to a Single of Member.
 */
package api;

import com.dorvitro.common.domain.entities.Member;

import app.member.mapping.MemberMapper;
import app.response.ResponseErrors;
import io.reactivex.Single;

/**
 * Members read from the groupware API and mapped to Member; an unsuccessful answer fails with the
 * API's error.
 */
public class MemberRemoteSource {
    private final AccountInfoApi api;
    private final MemberMapper memberMapper;

    public MemberRemoteSource(AccountInfoApi api, MemberMapper memberMapper) {
        this.api = api;
        this.memberMapper = memberMapper;
    }

    public Single<Member> fetchMe() {
        return api.fetchMe()
                .map(ResponseErrors::unwrap)
                .map(memberMapper::fromResult);
    }

    public Single<Member> fetchMember(String memberId) {
        return api.fetchMember(memberId)
                .map(ResponseErrors::unwrap)
                .map(memberMapper::fromResult);
    }
}
