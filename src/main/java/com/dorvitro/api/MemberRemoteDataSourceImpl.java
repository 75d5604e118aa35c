/*
 * Implements member search over MemberApi. It sets a service flag on the request, then takes the
 * result contents from the payload and maps the member entries to Member.
 */
package com.dorvitro.api;

import com.dorvitro.api.request.RequestMemberSearch;
import com.dorvitro.api.response.ResponseMemberSearch;
import com.dorvitro.common.domain.entities.DorvitroService;
import com.dorvitro.entity.Member;

import java.util.List;

import rx.Observable;
import rx.Single;

public class MemberRemoteDataSourceImpl implements MemberRemoteDataSource {

    private final MemberApi memberApi;

    public MemberRemoteDataSourceImpl(MemberApi memberApi) {
        this.memberApi = memberApi;
    }

    @Override
    public Single<List<Member>> search(String searchText, int page, int size,
            DorvitroService service) {
        // The same text goes into the all field, alongside the page and size.
        RequestMemberSearch.RequestMemberSearchBuilder builder = RequestMemberSearch.builder()
                .all(searchText)
                .page(page)
                .size(size);
        // Each service sets at most one flag. Any other service, or null, sets none, and equals is
        // called on the constant so a null service cannot throw.
        if (DorvitroService.MESSENGER.equals(service)) {
            builder.useMessenger(true);
        } else if (DorvitroService.PROJECT.equals(service)) {
            builder.usePost(true);
        } else if (DorvitroService.WIKI.equals(service)) {
            builder.useWiki(true);
        }
        RequestMemberSearch request = builder.build();

        // The first predicate checks getType for null before calling equals, so entries without a
        // type never throw. Only MEMBER entries with a non-null member pass both predicates.
        return memberApi.search(request)
                        .e(Payload::getResult)
                        .e(Results::getContents)
                        .h()
                        .d(Observable::from)
                        .c(responseMemberSearch -> responseMemberSearch.getType() != null
                                && responseMemberSearch.getType().equals(ResponseMemberSearch.Type.MEMBER))
                        .c(responseMemberSearch -> responseMemberSearch.getMember() != null)
                        .g(ResponseMemberSearch::getMember)
                        .g(MemberMapper::map)
                        .l()
                        .m();
    }
}
