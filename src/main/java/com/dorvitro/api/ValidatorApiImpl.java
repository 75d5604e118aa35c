/*
 * Implements ValidatorApi with Retrofit interfaces built per call by ApiClientFactory for the
 * requested domain, unwrapping each Payload and JsonResult to the response model. The profile call
 * also enriches ResponseMe: convert sets the current organization's name from the response's
 * organizationMap references. It then attaches the organizations the member belongs to through
 * department memberships, each with the member's role there. Sign-out uses a separate client built
 * with the session.
 */
package com.dorvitro.api;

import com.dorvitro.common.data.model.response.JsonResult;
import com.dorvitro.common.data.model.response.JsonResults;
import com.dorvitro.api.response.RefOrganization;
import com.dorvitro.api.response.ResponseMe;
import com.dorvitro.api.response.ResponseMyServices;
import com.dorvitro.api.response.ResponseOrganizationMemberRole;
import com.dorvitro.api.response.ResponseSubscription;
import com.dorvitro.api.response.ResponseTenants;
import com.dorvitro.entity.Organization;
import com.dorvitro.entity.Session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Path;

import rx.Completable;
import rx.Single;

class ValidatorApiImpl implements ValidatorApi {


    /**
     * Sign-out takes no parameters, so the session is handed to createSignOutClient rather than to
     * the call.
     */
    interface MeApi {

        @Headers("Content-Type: application/json")
        @GET("/v2/mapi/members/me")
        Single<Payload<JsonResult<ResponseMe>>> me(@HeaderMap Map<String, String> headers);

        @GET("/auth/signout")
        Completable signOut();
    }

    /**
     * tenants fills the {domain} path segment, while the other two send only the caller's headers.
     */
    interface TenantApi {

        @GET("/v2/mapi/tenants/{domain}")
        @Headers("Content-Type: application/json")
        Single<Payload<JsonResult<ResponseTenants>>> tenants(@Path("domain") String organizationId);

        @GET("/v2/mapi/subscription")
        Single<Payload<JsonResult<ResponseSubscription>>> subscription(@HeaderMap Map<String, String> headers);

        @GET("/v2/mapi/members/me/services")
        Single<Payload<JsonResults<ResponseMyServices>>> getMyServices(@HeaderMap Map<String, String> headers);

    }

    @Override
    public Single<List<ResponseMyServices>> getMyServices(String domain, Map<String, String> headers) {
        // A new client is requested on every call; the domain goes only to ApiClientFactory, not
        // into the request path.
        TenantApi api = ApiClientFactory.create(domain, TenantApi.class);
        return api.getMyServices(headers)
                .map(Payload::getResult)
                .map(JsonResults::getContents);
    }

    @Override
    public Single<ResponseMe> me(String domain, Map<String, String> headers) {
        MeApi api = ApiClientFactory.create(domain, ValidatorApiImpl.MeApi.class);
        return  api.me(headers)
                        .map(Payload::getResult)
                        .map(this::convert);
    }

    @Override
    public Completable signOut(String domain, Session session) {
        return ApiClientFactory.createSignOutClient(domain, MeApi.class, session).signOut();
    }

    @Override
    public Single<ResponseSubscription> subscription(String domain, Map<String, String> headers) {
        TenantApi api = ApiClientFactory.create(domain, TenantApi.class);
        return api.subscription(headers)
                .map(Payload::getResult)
                .map(JsonResult::getContent);
    }

    @Override
    public Single<ResponseTenants> tenants(String domain) {
        TenantApi api = ApiClientFactory.create(domain, TenantApi.class);
        // The domain is used twice: to build the client and as the {domain} path value.
        return api.tenants(domain)
                .map(Payload::getResult)
                .map(JsonResult::getContent);
    }

    /**
     * Takes the whole JsonResult rather than its content because organization names live in its
     * references, not in ResponseMe.
     */
    private ResponseMe convert(final JsonResult<ResponseMe> result) {
        ResponseMe responseMe = result.getContent();

        //organization 이름 설정
        RefOrganization org = result.getParsedReferences("organizationMap",
                RefOrganization.class,
                Arrays.asList(responseMe.getOrganizationId()))
                .get(responseMe.getOrganizationId());

        // When the references have no entry for the member's organization, the name is left as it
        // was.
        if (org != null) {
            responseMe.setOrganizationName(org.getName());
        }

        //멤버가 가입한 모든 조직정보 출력
        responseMe.setOrganizationList(mapToOrganizations(result));
        return responseMe;
    }

    /**
     * Starts from MEMBER and returns the role of the first role entry whose organization id is a
     * key of the given map. Because mapToOrganizations passes a one-entry map, this is the
     * member's role in that organization, or MEMBER if none is recorded.
     */
    private Organization.OrganizationMemberRole findOrganizationMemberRole(
            final ResponseMe responseMe,
            final Map<String, RefOrganization> organizationMap) {
        // 일치하는 조직이 없으면 member로 표시한다.
        Organization.OrganizationMemberRole organizationMemberRole = Organization.OrganizationMemberRole.MEMBER;
        for (final ResponseOrganizationMemberRole organizationMemberRoleCollection : responseMe.getOrganizationMemberRoleMap().values()) {
            final RefOrganization refOrganization = organizationMap.get(organizationMemberRoleCollection.getOrganizationId());
            if (refOrganization != null) {
                organizationMemberRole = Organization.OrganizationMemberRole.findByName(organizationMemberRoleCollection.getRole());
                break;
            }
        }
        return organizationMemberRole;
    }

    /**
     * Builds one Organization per distinct organization id among the department memberships,
     * skipping ids absent from the references; missing additional data or department list gives an
     * immutable empty list.
     */
    private List<Organization> mapToOrganizations(final JsonResult<ResponseMe> result) {
        ResponseMe responseMe = result.getContent();
        if (responseMe.getAdditional() != null
                && responseMe.getAdditional().getDepartmentMemberList() != null) {
            Map<String, RefOrganization> organizationMap = result.getParsedReferences("organizationMap", RefOrganization.class);

            // Keyed by organization id, so several departments in one organization yield one
            // entry, the last written; the returned list follows this map's iteration order, not
            // the department order.
            Map<String, Organization> distinctOrganizationMap = new HashMap<>();
            for (ResponseMe.DepartmentMember departmentMember : responseMe.getAdditional().getDepartmentMemberList()) {
                String organizationId = departmentMember.getOrganizationId();
                RefOrganization organization = organizationMap.get(organizationId);
                if (organization != null) {
                    String departmentName = organization.getName();
                    // The role is looked up for this department's organization only.
                    distinctOrganizationMap.put(organizationId,
                            new Organization(organizationId, departmentName,
                                    findOrganizationMemberRole(responseMe, Collections.singletonMap(organizationId, organization))));
                }
            }
            return new ArrayList<>(distinctOrganizationMap.values());
        } else {
            return Collections.emptyList();
        }
    }
}
