/*
 * Retrofit declaration of member search: POSTs a RequestMemberSearch as the body and emits one
 * Payload that wraps JsonResults of ResponseMemberSearch.
 */
package com.dorvitro.api;

import com.dorvitro.common.data.model.response.JsonResults;
import com.dorvitro.api.request.RequestMemberSearch;
import com.dorvitro.api.response.ResponseMemberSearch;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Single;

public interface MemberApi {
    @POST("/v2/mapi/members/search")
    Single<Payload<JsonResults<ResponseMemberSearch>>> search(@Body RequestMemberSearch requestMemberSearch);
}
