/*
 * Resolves members by id through MemberRemoteSource. It calls fetchMe when the id equals the
 * signed-in member's id from MemberIdProvider, and fetchMember for any other id. fetchMembers
 * builds on getMember one id at a time and reports the finished list to Callbacks.
 */
package data;

import com.dorvitro.common.domain.entities.Member;

import java.util.List;

import api.MemberRemoteSource;
import app.member.mapping.MemberMapper;
import domain.AuthRepository;
import io.reactivex.Observable;
import io.reactivex.Single;
import member.MemberIdProvider;

/**
 * Members from the groupware API of one login: the signed-in member through members/me, any other
 * by its id. The callbacks hear of every member list fetched.
 */
public class AuthRepositoryImpl implements AuthRepository {

    /**
     * Told of the members that fetchMembers read; every method does nothing unless overridden.
     */
    public interface Callbacks {
        default void onMembersFetched(List<Member> members) {
        }
    }

    private final MemberIdProvider memberIdProvider;
    private final MemberRemoteSource remoteSource;
    private final Callbacks callbacks;

    /**
     * The mapper is the one the remote source maps the answers with.
     */
    public AuthRepositoryImpl(MemberIdProvider memberIdProvider, MemberRemoteSource remoteSource,
                              MemberMapper memberMapper, Callbacks callbacks) {
        this.memberIdProvider = memberIdProvider;
        this.remoteSource = remoteSource;
        this.callbacks = callbacks;
    }

    @Override
    public Single<Member> getMember(String memberId) {
        // Exact string equality with the provider's id chooses the me endpoint; no other form of
        // the same member's id does.
        if (memberIdProvider.getMemberId().equals(memberId)) {
            return remoteSource.fetchMe();
        }
        return remoteSource.fetchMember(memberId);
    }

    @Override
    public Single<List<Member>> fetchMembers(List<String> memberIds) {
        // concatMapSingle waits for each request before starting the next and keeps input order,
        // so ids [a, b] give [member a, member b]. The first failure fails the whole Single and
        // the callback is not called. An empty id list succeeds with an empty list and still
        // notifies the callback.
        return Observable.fromIterable(memberIds)
                .concatMapSingle(this::getMember)
                .toList()
                .doOnSuccess(callbacks::onMembersFetched);
    }
}
