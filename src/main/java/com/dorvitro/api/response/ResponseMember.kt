/*
 * Describes a member record as Gson reads it from JSON, with nested types for office hours, the
 * profile image and department memberships. Every constructor parameter has a default, so Kotlin
 * also generates a no-arg constructor and keys missing from the JSON keep those defaults.
 */
package com.dorvitro.api.response

import com.google.gson.annotations.SerializedName
import com.dorvitro.entity.Vacation

/**
 * Text fields such as phone or rank default to an empty string, while ids and most other fields
 * default to null, so callers must handle both.
 */
data class ResponseMember(
    @SerializedName("defaultOrganizationId")
    val defaultOrganizationId: String? = null,
    @SerializedName("department")
    val department: String? = null,
    @SerializedName("emailAddress")
    val emailAddress: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("englishName")
    val englishName: String? = "",
    @SerializedName("nickname")
    val nickname: String? = "",
    @SerializedName("officeHours")
    val officeHours: OfficeHours? = null,
    @SerializedName("phone")
    val phone: String? = "",
    @SerializedName("position")
    val position: String? = "",
    @SerializedName("rank")
    val rank: String? = "",
    @SerializedName("profileImage")
    val profileImage: ProfileImage? = null,
    @SerializedName("tel")
    val tel: String? = "",
    @SerializedName("tenantMemberRole")
    val tenantMemberRole: String? = null,
    @SerializedName("locale")
    val locale: String? = null,
    @SerializedName("vacation")
    val vacation: Vacation? = null,
    @SerializedName("corporate")
    val corporate: String? = null,
    @SerializedName("additional")
    val additional: Additional? = null,
    @SerializedName("userCode")
    val userCode: String? = null
) {
    /**
     * This property has no SerializedName, so the JSON key must match the property name exactly.
     */
    data class Additional(
        val departmentMemberList: List<DepartmentMember>? = null
    )

    /**
     * The JSON key primaryFlag fills isPrimaryFlag, and a missing key leaves it false.
     */
    data class Department(
        val name: String? = null,
        @SerializedName("primaryFlag")
        val isPrimaryFlag: Boolean = false
    )

    /**
     * positionId defaults to an empty string, but departmentId and id default to null.
     */
    data class DepartmentMember(
        @SerializedName("departmentId")
        val departmentId: String? = null,
        @SerializedName("primaryFlag")
        val isPrimaryFlag: Boolean = false,
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("positionId")
        val positionId: String? = ""
    )

    data class OfficeHours(
        @SerializedName("begin")
        val begin: String? = "",
        @SerializedName("end")
        val end: String? = ""
    )

    data class Position(
        val name: String? = null,
        @SerializedName("primaryFlag")
        val isPrimaryFlag: Boolean = false
    )

    data class ProfileImage(
        @SerializedName("url")
        val url: String?
    )

    /**
     * This getter-only property has no backing field, so Gson neither reads nor writes it; a null
     * image or null url yields an empty string.
     */
    val profileUrl: String
        get() = profileImage?.url ?: ""
}
