/*
 * Describes one member as parsed from a JSON response by Gson, with nested types for office hours,
 * profile image, vacation, extra department data and per-organization roles. Every field is
 * nullable with a null default, so a missing key leaves it null. The `duty` and `profileUrl`
 * getters turn some of those nulls into empty strings.
 */
package com.dorvitro.common.data.model.response.member

import com.google.gson.annotations.SerializedName

data class ResponseMember(
    val defaultOrganizationId: String? = null,
    val department: String? = null,
    val emailAddress: String? = null,
    val id: String? = null,
    val userCode: String? = null,
    val name: String? = null,
    val englishName: String? = null,
    val nickname: String? = null,
    val officeHours: OfficeHours? = null,
    val phone: String? = null,
    val position: String? = null,
    val rank: String? = null,
    val profileImage: ProfileImage? = null,
    val tel: String? = null,
    val tenantMemberRole: String? = null,
    val locale: String? = null,
    val vacation: Vacation? = null,
    val corporate: String? = null,
    val additional: Additional? = null,
    val timezoneName: String? = null,
    val displayMemberId: String? = null,
    val organizationMemberRoleMap: Map<String, OrganizationMemberRole>? = null
) {

    // 추가 속성
    val duty: String
        get() = additional?.duty ?: ""

    /**
     * Yields "" only when profileImage itself is null; if the image is present with a null url,
     * the result is null, so callers still need a null check.
     */
    val profileUrl: String?
        get() = if (profileImage != null) profileImage.url else ""

    data class OfficeHours(
        val begin: String? = null,
        val end: String? = null
    )

    data class ProfileImage(
        @SerializedName("url")
        val url: String? = null
    )

    data class Vacation(
        val type: VacationType? = null,
        val startedAt: String? = null,
        val endedAt: String? = null,
        val message: String? = null,
        val comment: String? = null,
        @SerializedName("displayProfileFlag")
        val isDisplayProfileFlag: Boolean = false,
        @SerializedName("autoReplyMailFlag")
        val isAutoReplyMailFlag: Boolean = false
    )

    /**
     * The duty default is "" rather than null, but an explicit JSON null can still make it null,
     * which the `duty` getter then turns into "".
     */
    data class Additional(
        var departmentMemberList: List<DepartmentMember>? = null,
        val duty: String? = ""
    )

    data class Department(
        val name: String? = null,
        @SerializedName("primaryFlag")
        val isPrimaryFlag: Boolean = false
    )

    /**
     * primaryFlag marks which of a member's department entries is the primary one.
     */
    data class DepartmentMember(
        val departmentId: String? = null,
        @SerializedName("primaryFlag")
        val isPrimaryFlag: Boolean = false,
        val id: String? = null,
        val positionId: String? = null
    )

    data class OrganizationMemberRole(
        val organizationId: String? = null,
        val role: String? = null
    )

    enum class VacationType {
        @SerializedName("business_trip")   // 출장
        BUSINESS_TRIP,
        @SerializedName("education")   // 교육
        EDUCATION,
        @SerializedName("sick_leave")   // 병가
        SICK_LEAVE,
        @SerializedName("vacation")   // 휴가
        VACATION,
        @SerializedName("temporary_rest")   // 임시 휴식
        TEMPORARY_REST,
        @SerializedName("etc")   // 기타
        ETC,
        @SerializedName("hidden")   // 공개하지 않음
        HIDDEN

    }
}
