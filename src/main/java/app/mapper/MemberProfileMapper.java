/*
 * Turns a member-profile JsonResult plus the domain, token and session strings into a LoginEntity.
 * buildProfile reads the member fields from the content and looks up the member's own organization
 * in the "organizationMap" references, which it converts itself with parseReferenceMap. It then
 * calls buildDepartments for the department list. buildDepartments takes its organizations from
 * the result's parsed references instead, and for each department it calls findRole with just that
 * one organization. The class keeps no fields, so calls do not affect each other.
 */
package app.mapper;

import app.util.TextUtil2;

import com.dorvitro.common.account.data.model.response.RefOrganization;
import com.dorvitro.common.account.data.model.response.ResponseMe;
import com.dorvitro.common.data.model.response.JsonResult;
import com.google.gson.Gson;

import R.DepartmentInfo;
import R.LoginEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemberProfileMapper {
    public MemberProfileMapper() {
    }

    /**
     * Returns the role of the first member-role entry whose organization id is a key of
     * organizationMap, taken in the role map's iteration order. It returns "member" when
     * responseMe or its role map is null, or when no entry matches.
     */
    private String findRole(ResponseMe responseMe, Map<String, RefOrganization> organizationMap) {
        String role = "member";
        if (responseMe != null && responseMe.getOrganizationMemberRoleMap() != null) {
            Collection<ResponseMe.ResponseOrganizationMemberRole> memberRoles = responseMe.getOrganizationMemberRoleMap().values();
            Iterator roleIterator = memberRoles.iterator();

            while(roleIterator.hasNext()) {
                ResponseMe.ResponseOrganizationMemberRole memberRole = (ResponseMe.ResponseOrganizationMemberRole)roleIterator.next();
                RefOrganization organization = (RefOrganization)organizationMap.get(memberRole.getOrganizationId());
                if (organization != null) {
                    // The role is copied as stored, so a matched entry with a null role yields
                    // null rather than the "member" default.
                    role = memberRole.getRole();
                    break;
                }
            }
        }

        return role;
    }

    /**
     * Converts the raw reference map stored under key into typed objects with one Gson round trip
     * per entry, keeping each original entry key. A missing key gives an empty, mutable map rather
     * than null. Example: an "organizationMap" holding two entries yields a two-entry map of
     * RefOrganization under the same two keys.
     */
    private <T> Map<String, T> parseReferenceMap(Map<String, Map> referenceMap, String key, Class<T> classOfT) {
        Map<String, Object> resultMap = referenceMap.get(key);
        Map<String, T> parsedMap = new HashMap();
        if (resultMap == null) {
            return parsedMap;
        } else {
            Gson gson = new Gson();
            Set<Map.Entry<String, Object>> entrySet = resultMap.entrySet();
            Iterator entryIterator = entrySet.iterator();

            while(entryIterator.hasNext()) {
                Map.Entry<String, Object> entry = (Map.Entry)entryIterator.next();
                // Writing the untyped value back to JSON lets Gson bind whatever structure the map
                // holds to classOfT's fields on the next line.
                String keyJson = gson.toJson(entry.getValue());
                T parsedValue = gson.fromJson(keyJson, classOfT);
                parsedMap.put(entry.getKey(), parsedValue);
            }

            return parsedMap;
        }
    }

    /**
     * Builds one DepartmentInfo per organization id found both in the content's department member
     * list and in the parsed "organizationMap" references; members whose organization is absent
     * from the references are skipped. It returns an empty list when the additional data or its
     * member list is null, or when the parsed references come back null. The content must be
     * non-null, or the first call throws NullPointerException.
     */
    private List<DepartmentInfo> buildDepartments(JsonResult<ResponseMe> memberProfileResult) {
        ResponseMe responseMe = (ResponseMe)memberProfileResult.getContent();
        if (responseMe.getAdditional() != null && responseMe.getAdditional().getDepartmentMemberList() != null) {
            Map<String, RefOrganization> organizationMap = memberProfileResult.getParsedReferences("organizationMap", RefOrganization.class);
            if (organizationMap == null) {
                return Collections.emptyList();
            } else {
                Map<String, DepartmentInfo> departmentsMap = new HashMap();
                List<ResponseMe.DepartmentMember> memberList = responseMe.getAdditional().getDepartmentMemberList();
                Iterator memberIterator = memberList.iterator();

                while(memberIterator.hasNext()) {
                    ResponseMe.DepartmentMember member = (ResponseMe.DepartmentMember)memberIterator.next();
                    String organizationId = member.getOrganizationId();
                    RefOrganization refOrganization = (RefOrganization)organizationMap.get(organizationId);
                    if (refOrganization != null) {
                        String name = refOrganization.getName();

                        // findRole is given only this department's organization, so the role is the
                        // member's role in that department.
                        DepartmentInfo department = new DepartmentInfo(
                                TextUtil2.nullToEmpty(organizationId),
                                TextUtil2.nullToEmpty(name),
                                findRole(responseMe, Collections.singletonMap(organizationId, refOrganization)));
                        // Keying by organization id means a repeated id keeps only its last
                        // DepartmentInfo, and the returned list follows hash order, not the input
                        // order.
                        departmentsMap.put(organizationId, department);
                    }
                }

                // Only this path returns a fresh ArrayList; the other paths return the immutable
                // Collections.emptyList, which callers cannot add to.
                return new ArrayList(departmentsMap.values());
            }
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * The organization name falls back to "" when the member's organization id is not among the
     * converted references. The content must be non-null, since its getters are called without a
     * check.
     */
    public LoginEntity buildProfile(JsonResult<ResponseMe> memberProfileResult, String domain, String swToken, String session) {
        // 46 is the char code of '.', so tenantCode is everything before the first dot:
        // "acme.example.com" gives "acme". With no dot, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException. A null domain throws here, before the later
        // null-to-empty call on it is reached.
        String tenantCode = domain.substring(0, domain.indexOf(46));
        Map<String, RefOrganization> organizationMap = this.parseReferenceMap(memberProfileResult.getReferences(), "organizationMap", RefOrganization.class);
        ResponseMe responseMe = (ResponseMe)memberProfileResult.getContent();
        RefOrganization refOrganization = (RefOrganization)organizationMap.get(responseMe.getOrganizationId());
        return new LoginEntity(
                TextUtil2.nullToEmpty(responseMe.getMemberId()),
                TextUtil2.nullToEmpty(responseMe.getTenantId()),
                TextUtil2.nullToEmpty(responseMe.getName()),
                TextUtil2.nullToEmpty(responseMe.getNickname()),
                TextUtil2.nullToEmpty(domain),
                TextUtil2.nullToEmpty(tenantCode),
                TextUtil2.nullToEmpty(responseMe.getProfileUrl()),
                TextUtil2.nullToEmpty(swToken),
                TextUtil2.nullToEmpty(session),
                TextUtil2.nullToEmpty(responseMe.getOrganizationId()),
                refOrganization != null ? TextUtil2.nullToEmpty(refOrganization.getName()) : "",
                responseMe.isEnableNewFeature(),
                TextUtil2.nullToEmpty(responseMe.getMemberRole()),
                TextUtil2.nullToEmpty(responseMe.getEmailAddress()),
                TextUtil2.nullToEmpty(responseMe.getUserCode()),
                this.buildDepartments(memberProfileResult),
                TextUtil2.nullToEmpty(responseMe.getLocale()),
                TextUtil2.nullToEmpty(responseMe.getTimezoneName()));

    }
}
