/*
 * Builds a logged-in LoginInfo from a login entity and a login type, copying user, tenant and
 * default-organization fields and turning each department into an Organization.
 */
package app.login.mapper;

import R.DepartmentInfo;
import R.LoginEntity;

import com.dorvitro.entity.LoginInfo;
import com.dorvitro.entity.LoginStatus;
import com.dorvitro.entity.LoginType;
import com.dorvitro.entity.Organization;
import com.dorvitro.entity.Session;

import java.util.ArrayList;
import java.util.List;

public class LoginInfoMapper {
    public static LoginInfo toLoginInfo(LoginEntity loginEntity, LoginType loginType) {
        // Status is set to LOGIN regardless of input, and the session pairs the entity's session
        // key with its session value.
        return LoginInfo.builder().status(LoginStatus.LOGIN).defaultOrgId(loginEntity.getDefaultOrgId()).defaultOrgName(loginEntity.getDefaultOrgName()).enableNewFeature(loginEntity.isNewFeatureEnabled()).memberId(loginEntity.getUserId()).memberName(loginEntity.getUserName()).memberRole(loginEntity.getMemberRole()).memberEmail(loginEntity.getEmail()).memberProfileUrl(loginEntity.getProfileUrl()).session(new Session(loginEntity.getSessionKey(), loginEntity.getSessionValue())).tenantId(loginEntity.getTenantId()).tenantDomain(loginEntity.getDomain()).tenantCode(loginEntity.getTenantCode()).userCode(loginEntity.getUserCode()).loginType(loginType).organizationList(toOrganizations(loginEntity.getOrganizationList())).build();
    }

    private static List<Organization> toOrganizations(List<DepartmentInfo> list) {
        List<Organization> arrayList = new ArrayList<>();
        // The list must be non-null because it is iterated directly; order is kept, and an empty
        // list gives an empty organization list.
        for (DepartmentInfo next : list) {
            arrayList.add(new Organization(next.getId(), next.getName(), Organization.OrganizationMemberRole.findByName(next.getRoleName())));
        }
        return arrayList;
    }
}
