/*
 * Converts member API responses into Member domain entities. fromResult handles a single
 * JsonResult and toMembers a JsonResults list. Both first build the plain fields with toMember and
 * then use the response's parsed reference maps (organizationMap, departmentMap, positionMap) to
 * fill in departments, concurrent offices, tenant code and admin roles. The domain is prepended to
 * profile paths, and the marker decides how the user code becomes the office number.
 */
package app.member.mapping;

import app.util.TextUtil2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitro.common.data.model.response.JsonResult;
import com.dorvitro.common.data.model.response.JsonResults;
import com.dorvitro.common.data.model.response.member.RefDepartment;
import com.dorvitro.common.data.model.response.member.RefOrganization;
import com.dorvitro.common.data.model.response.member.RefPosition;
import com.dorvitro.common.data.model.response.member.ResponseMember;
import com.dorvitro.common.domain.entities.Member;
import com.dorvitro.common.domain.entities.MemberRole;
import com.dorvitro.common.domain.entities.Vacation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class MemberMapper {
    /**
     * Joined directly in front of relative profile paths in buildProfileUrl.
     */
    private final String domain;
    /**
     * Read only by resolveUserCode, where it decides whether the user code is passed through
     * stripPrefix.
     */
    private final String marker;

    public MemberMapper(String domain, String marker) {
        this.domain = domain;
        this.marker = marker;
    }

    /**
     * Returns null, not an empty Member, when the response has no content.
     */
    public Member fromResult(@NonNull JsonResult<ResponseMember> result) {
        if (result.getContent() == null) {
            return null;
        }

        ResponseMember responseMember = result.getContent();
        Map<String, RefOrganization> organizationMap = result.getParsedReferences("organizationMap", RefOrganization.class);

        // toMember's result is rebuilt through toBuilder so the reference-based fields are added;
        // departments keep primary entries while concurrent offices drop them, though both come
        // from the same departmentMap.
        Member resultMember = toMember(responseMember)
                .toBuilder().setDepartmentList(departmentsFromResult(responseMember, result))
                .setConcurrentOfficeList(departmentPositionsFromResult(responseMember, result))
                .setTenantCode(findOrganizationCode(responseMember.getDefaultOrganizationId(), organizationMap))
                .setTenantAdminSet(toTenantAdmins(responseMember)).build();
        return resultMember;
    }

    /**
     * Maps only fields the response carries itself, without reference maps; most strings go
     * through nullToEmpty, but englishName, duty, locale, defaultOrganizationId and userCode are
     * passed on as given and may be null, and missing office hours give an empty begin and end.
     */
    public Member toMember(ResponseMember responseMember) {

        return Member.builder()
                .setId(nullToEmpty(responseMember.getId()))
                .setName(nullToEmpty(responseMember.getName()))
                .setNickname(nullToEmpty(responseMember.getNickname()))
                .setEnglishName(responseMember.getEnglishName())
                .setEmailAddress(nullToEmpty(responseMember.getEmailAddress()))
                .setRank(nullToEmpty(responseMember.getRank()))
                .setDepartment(nullToEmpty(responseMember.getDepartment()))
                .setPosition(nullToEmpty(responseMember.getPosition()))
                .setCorporate(nullToEmpty(responseMember.getCorporate()))
                .setDuty(responseMember.getDuty())
                .setOfficeNumber(resolveUserCode(responseMember.getUserCode(), responseMember.getDisplayMemberId()))
                .setTel(nullToEmpty(responseMember.getTel()))
                .setPhone(nullToEmpty(responseMember.getPhone()))
                .setTimeZone(nullToEmpty(responseMember.getTimezoneName()))
                .setProfileUrl(buildProfileUrl(responseMember.getProfileUrl()))
                .setOfficeHours(new Member.OfficeHours(responseMember.getOfficeHours() != null ? nullToEmpty(responseMember.getOfficeHours().getBegin()) : "",
                responseMember.getOfficeHours() != null ? nullToEmpty(responseMember.getOfficeHours().getEnd()) : ""))
                .setVacation(toVacation(responseMember.getVacation()))
                .setTenantMemberRole(MemberRole.findByRoleName(responseMember.getTenantMemberRole()))
                .setLocale(responseMember.getLocale())
                .setDefaultOrganizationId(responseMember.getDefaultOrganizationId())
                .setUserCode(responseMember.getUserCode())
                .build();
    }

    /**
     * Returns an empty list when contents are null; otherwise one Member per response entry in the
     * same order, each enriched like fromResult.
     */
    public List<Member> toMembers(@NonNull JsonResults<ResponseMember> result) {
        if (result.getContents() == null) {
            return Collections.emptyList();
        }
        List<ResponseMember> responseMembers = result.getContents();
        // Parsed once and shared by every member in the list for the tenant code lookup.
        Map<String, RefOrganization> organizationMap = result.getParsedReferences("organizationMap", RefOrganization.class);

        List<Member> members = new ArrayList<>();
        for (ResponseMember responseMember : responseMembers) {
            Member resultMember = toMember(responseMember)
                    .toBuilder().setDepartmentList(departmentsFromResults(responseMember, result))
                    .setConcurrentOfficeList(departmentPositionsFromResults(responseMember, result))
                    .setTenantCode(findOrganizationCode(responseMember.getDefaultOrganizationId(), organizationMap))
                    .setTenantAdminSet(toTenantAdmins(responseMember)).build();
            members.add(resultMember);
        }

        return members;
    }

    /**
     * A null vacation stays null; its inner strings are turned from null into empty.
     */
    private Vacation toVacation(ResponseMember.Vacation vacation) {
        if (vacation == null) {
            return null;
        }
        return new Vacation(toVacationType(vacation.getType()),
                nullToEmpty(vacation.getStartedAt()),
                nullToEmpty(vacation.getEndedAt()),
                nullToEmpty(vacation.getMessage()),
                nullToEmpty(vacation.getComment()),
                vacation.isDisplayProfileFlag(),
                vacation.isAutoReplyMailFlag());
    }

    /**
     * Null and any type without a matching case both map to ETC.
     */
    private Vacation.VacationType toVacationType(ResponseMember.VacationType vacationType) {
        if (vacationType == null) {
            return Vacation.VacationType.ETC;
        }

        switch (vacationType) {
            case VACATION:
                return Vacation.VacationType.VACATION;
            case BUSINESS_TRIP:
                return Vacation.VacationType.BUSINESS_TRIP;
            case EDUCATION:
                return Vacation.VacationType.EDUCATION;
            case SICK_LEAVE:
                return Vacation.VacationType.SICK_LEAVE;
            case TEMPORARY_REST:
                return Vacation.VacationType.TEMPORARY_REST;
            case HIDDEN:
                return Vacation.VacationType.HIDDEN;
            default:
                return Vacation.VacationType.ETC;
        }
    }

    /**
     * Joins domain and path with no separator, so domain d and path /img/1 give d/img/1; a path
     * that TextUtil2.isEmpty reports as empty yields an empty string instead of the bare domain.
     */
    private String buildProfileUrl(String profileUrl) {
        if (isEmpty(profileUrl)) {
            return "";
        }
        return String.format(Locale.US, "%s%s", this.domain, profileUrl);
    }

    /**
     * Same as departmentPositionsFromResult but for a list response; a null result or member gives
     * an empty list before any map is parsed.
     */
    private List<Member.ConcurrentOffice> departmentPositionsFromResults(ResponseMember responseMember, JsonResults<ResponseMember> result) {
        if (result == null || responseMember == null) {
            return Collections.emptyList();
        }
        Map<String, RefDepartment> departmentMap = result.getParsedReferences("departmentMap", RefDepartment.class);
        Map<String, RefPosition> positionMap = result.getParsedReferences("positionMap", RefPosition.class);
        return buildDepartmentPositions(responseMember, departmentMap, positionMap);
    }

    private List<Member.ConcurrentOffice> departmentPositionsFromResult(ResponseMember responseMember, JsonResult<ResponseMember> result) {
        if (result == null || responseMember == null) {
            return Collections.emptyList();
        }
        Map<String, RefDepartment> departmentMap = result.getParsedReferences("departmentMap", RefDepartment.class);
        Map<String, RefPosition> positionMap = result.getParsedReferences("positionMap", RefPosition.class);
        return buildDepartmentPositions(responseMember, departmentMap, positionMap);
    }

    /**
     * Builds one concurrent office per non-primary department found in departmentMap, paired with
     * its position name. Example: entries d1 (primary), d2 with p5, and d3 absent from
     * departmentMap yield a single office with d2's name and p5's name.
     */
    private List<Member.ConcurrentOffice> buildDepartmentPositions(ResponseMember responseMember, @Nullable Map<String, RefDepartment> departmentMap, @Nullable Map<String, RefPosition> positionMap) {
        ResponseMember.Additional additional = responseMember.getAdditional();
        if (additional == null) {
            return Collections.emptyList();
        }
        List<ResponseMember.DepartmentMember> departments = additional.getDepartmentMemberList();
        if (departments == null || departments.isEmpty()) {
            return Collections.emptyList();
        }
        // Without departmentMap no department name can be resolved, so no offices are returned
        // even if positionMap is present.
        if (departmentMap == null || departmentMap.isEmpty()) {
            return Collections.emptyList();
        }

        List<Member.ConcurrentOffice> departmentPositions = new ArrayList<>();
        for (ResponseMember.DepartmentMember departmentMember : departments) {
            String departmentId = departmentMember.getDepartmentId();
            String positionId = departmentMember.getPositionId();

            RefDepartment refDepartment = departmentMap.getOrDefault(departmentId, null);
            // only non-primary departments are collected
            if (departmentMember.isPrimaryFlag() || refDepartment == null) {
                continue;
            }

            // positionMap is checked for null on its own; a missing position leaves the name empty
            // instead of dropping the office.
            RefPosition refPosition = positionMap == null ? null : positionMap.getOrDefault(positionId, null);

            String position = "";
            if (refPosition != null) {
                position = refPosition.getName();
            }

            departmentPositions.add(new Member.ConcurrentOffice(nullToEmpty(refDepartment.getName()),
                    nullToEmpty(position)));
        }

        return departmentPositions;
    }

    /**
     * A null result or member gives an empty list; otherwise the departmentMap is parsed from this
     * single-member response.
     */
    private List<Member.Department> departmentsFromResult(ResponseMember responseMember, JsonResult<ResponseMember> result) {
        if (result == null || responseMember == null) {
            return Collections.emptyList();
        }
        Map<String, RefDepartment> departmentMap = result.getParsedReferences("departmentMap", RefDepartment.class);
        return buildDepartments(responseMember, departmentMap);
    }

    /**
     * List-response counterpart of departmentsFromResult, reading the departmentMap shared by all
     * members.
     */
    private List<Member.Department> departmentsFromResults(ResponseMember responseMember, JsonResults<ResponseMember> result) {
        if (result == null || responseMember == null) {
            return Collections.emptyList();
        }

        Map<String, RefDepartment> departmentMap = result.getParsedReferences("departmentMap", RefDepartment.class);
        return buildDepartments(responseMember, departmentMap);
    }

    /**
     * Emits this member's own departments, in the member's list order, as found in the response's
     * departmentMap. Departments missing from the map are skipped.
     */
    private List<Member.Department> buildDepartments(ResponseMember responseMember, Map<String, RefDepartment> departmentMap) {
        ResponseMember.Additional additional = responseMember.getAdditional();
        if (additional == null) {
            return Collections.emptyList();
        }
        List<ResponseMember.DepartmentMember> departments = additional.getDepartmentMemberList();
        if (departments == null || departments.isEmpty()) {
            return Collections.emptyList();
        }
        // Unlike buildDepartmentPositions, departmentMap must be non-null here; primary
        // departments are kept, so every department behind a concurrent office also appears in
        // this list.
        if (departmentMap.isEmpty()) {
            return Collections.emptyList();
        }
        List<Member.Department> memberDepartments = new ArrayList<>();
        for (ResponseMember.DepartmentMember departmentMember : departments) {
            RefDepartment refDepartment = departmentMap.get(departmentMember.getDepartmentId());
            if (refDepartment == null) {
                continue;
            }
            // The stored id comes from the reference entry, not from the member's own
            // departmentId.
            String id = refDepartment.getId();
            String name = refDepartment.getName();
            memberDepartments.add(new Member.Department(nullToEmpty(id), nullToEmpty(name)));
        }
        return memberDepartments;
    }

    /**
     * Returns the default organization's code, or empty when the id is empty or the map is null,
     * empty or lacks the key; the null check below covers a key mapped to null, and the code
     * itself is returned as stored, without null-to-empty conversion.
     */
    private String findOrganizationCode(String defaultOrganizationId, Map<String, RefOrganization> organizationMap) {
        if (isEmpty(defaultOrganizationId) ||
                organizationMap == null ||
                organizationMap.isEmpty() ||
                !organizationMap.containsKey(defaultOrganizationId)) {
            return "";
        }
        RefOrganization refOrganization = organizationMap.get(defaultOrganizationId);
        if (refOrganization == null) {
            return "";
        }
        return refOrganization.getCode();
    }

    /**
     * The result can hold TENANT, ORG, both or neither, with no ordering since it is a HashSet.
     */
    private Set<Member.TenantAdmin> toTenantAdmins(ResponseMember responseMember) {
        Set<Member.TenantAdmin> tenantAdmins = new HashSet<>();
        if (isTenantAdmin(responseMember)) {
            tenantAdmins.add(Member.TenantAdmin.TENANT);
        }
        if (hasOrganizationAdmin(responseMember)) {
            tenantAdmins.add(Member.TenantAdmin.ORG);
        }
        return tenantAdmins;
    }

    /**
     * A null role map means no organization admin; otherwise any single admin entry is enough.
     */
    private boolean hasOrganizationAdmin(ResponseMember responseMember) {
        Map<String, ResponseMember.OrganizationMemberRole> rolesMap = responseMember.getOrganizationMemberRoleMap();
        if (rolesMap == null) {
            return false;
        }

        // AdminRolePredicate calls back into the private isAdminRole through isAdminEntry for each
        // entry.
        return rolesMap.entrySet()
                .stream()
                .anyMatch(new AdminRolePredicate(this));
    }

    /**
     * Tenant-level admin covers both admin and owner, compared exactly and case-sensitively.
     */
    private boolean isTenantAdmin(ResponseMember responseMember) {
        if (responseMember.getTenantMemberRole() == null) {
            return false;
        }
        String role = responseMember.getTenantMemberRole();
        return "admin".equals(role) || "owner".equals(role);
    }

    /**
     * Only admin counts at organization level, owner does not; an entry with a null value gives
     * false.
     */
    private boolean isAdminRole(Map.Entry<String, ResponseMember.OrganizationMemberRole> entry) {
        if (entry.getValue() == null) {
            return false;
        }
        return "admin".equals(entry.getValue().getRole());
    }

    private String nullToEmpty(String target) {
        return TextUtil2.nullToEmpty(target);
    }

    private boolean isEmpty(String target) {
        return TextUtil2.isEmpty(target);
    }

    /**
     * Chooses the office number: a null userCode falls back to displayMemberId (empty if null), a
     * userCode equal to a fixed literal is returned unchanged, and otherwise the code goes through
     * stripPrefix only when the marker test passes, with displayMemberId used in every other case.
     */
    private String resolveUserCode(String userCode, String displayMemberId) {
        if (userCode == null) {
            return nullToEmpty(displayMemberId);
        }
        if ("2131218346506734372".equals(userCode)) {
            return userCode;
        }

        // Tests whether the marker is a substring of the literal, not the reverse; a null marker
        // makes contains throw NullPointerException.
        if ("2576634261213226769".contains(marker)) {
            return stripPrefix(userCode);
        }

        return nullToEmpty(displayMemberId);
    }

    /**
     * Codes that TextUtil2.isNumeric accepts are kept whole; others lose their first four
     * characters, so ABCD1234 becomes 1234, and codes of four or fewer characters become empty.
     */
    private String stripPrefix(String userCode) {
        if (TextUtil2.isNumeric(userCode)) {
            return userCode;
        }
        if (userCode.length() > 4) {
            return userCode.substring(4);
        }
        return "";
    }

    /**
     * Static bridge that lets AdminRolePredicate reach the private isAdminRole, passing the raw
     * entry through unchanged.
     */
    public static boolean isAdminEntry(MemberMapper mapper, Map.Entry entry) {
        return mapper.isAdminRole(entry);
    }
}
