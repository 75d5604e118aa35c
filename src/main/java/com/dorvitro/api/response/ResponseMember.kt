package com.dorvitro.api.response

import E5.c_2
import com.dorvitro.entity.Vacation

/**
 * Kotlin defaults differ by field: some text fields start as an empty string, the rest as null.
 */
data class ResponseMember(
    @c_2("defaultOrganizationId")
    val defaultOrganizationId: String? = null,
    @c_2("department")
    val department: String? = null,
    @c_2("emailAddress")
    val emailAddress: String? = null,
    @c_2("id")
    val id: String? = null,
    @c_2("name")
    val name: String? = null,
    @c_2("englishName")
    val englishName: String? = "",
    @c_2("nickname")
    val nickname: String? = "",
    @c_2("officeHours")
    val officeHours: OfficeHours? = null,
    @c_2("phone")
    val phone: String? = "",
    @c_2("position")
    val position: String? = "",
    @c_2("rank")
    val rank: String? = "",
    @c_2("profileImage")
    val profileImage: ProfileImage? = null,
    @c_2("tel")
    val tel: String? = "",
    @c_2("tenantMemberRole")
    val tenantMemberRole: String? = null,
    @c_2("locale")
    val locale: String? = null,
    @c_2("vacation")
    val vacation: Vacation? = null,
    @c_2("corporate")
    val corporate: String? = null,
    @c_2("additional")
    val additional: Additional? = null,
    @c_2("userCode")
    val userCode: String? = null
) {
    data class Additional(
        val departmentMemberList: List<DepartmentMember>? = null
    )

    data class Department(
        val name: String? = null,
        @c_2("primaryFlag")
        val isPrimaryFlag: Boolean = false
    )

    data class DepartmentMember(
        @c_2("departmentId")
        val departmentId: String? = null,
        @c_2("primaryFlag")
        val isPrimaryFlag: Boolean = false,
        @c_2("id")
        val id: String? = null,
        @c_2("positionId")
        val positionId: String? = ""
    )

    data class OfficeHours(
        @c_2("begin")
        val begin: String? = "",
        @c_2("end")
        val end: String? = ""
    )

    data class Position(
        val name: String? = null,
        @c_2("primaryFlag")
        val isPrimaryFlag: Boolean = false
    )

    /**
     * Unlike the other nested types, url has no default, so Kotlin callers must pass it, even as
     * null.
     */
    data class ProfileImage(
        @c_2("url")
        val url: String?
    )

    /**
     * Never null: yields an empty string when profileImage or its url is null. Declared in the
     * body, so it is left out of equals, hashCode, copy and toString.
     */
    val profileUrl: String
        get() = profileImage?.url ?: ""
}
