package com.dorvitro.api.response

import E5.c_2
import com.dorvitro.entity.Organization

/**
 * The last three properties have no c_2 annotation, and organizationName and organizationList are
 * vars that can be reassigned after construction.
 */
data class ResponseMe(
    @c_2("id")
    val memberId: String? = null,
    @c_2("name")
    val name: String? = null,
    @c_2("emailAddress")
    val emailAddress: String? = null,
    @c_2("tenantId")
    val tenantId: String? = null,
    @c_2("tenantMemberRole")
    val memberRole: String? = null,
    @c_2("defaultOrganizationId")
    val organizationId: String? = null,
    @c_2("enableNewFeature")
    val isEnableNewFeature: Boolean = false,
    @c_2("userCode")
    val userCode: String? = null,
    @c_2("profileImage")
    private val profileImage: ProfileImage? = null,
    @c_2("additional")
    val additional: Additional? = null,
    @c_2("organizationMemberRoleMap")
    val organizationMemberRoleMap: MutableMap<String, ResponseOrganizationMemberRole>? = mutableMapOf(),

    var organizationName: String? = null,
    var organizationList: List<Organization>? = null,
    val nickname: String? = ""
) {
    /**
     * Never null: yields an empty string when profileImage or its url is missing, so callers need
     * no null check.
     */
    val profileUrl: String
        get() = profileImage?.url ?: ""

    data class ProfileImage(
        @c_2("url")
        val url: String? = null
    )

    data class Additional(
        @c_2("departmentMemberList")
        val departmentMemberList: List<DepartmentMember>? = null
    )

    data class DepartmentMember(
        @c_2("organizationId")
        val organizationId: String? = null
    )
}
