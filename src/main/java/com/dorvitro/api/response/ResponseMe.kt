/*
 * Holds the signed-in member's profile as read by Gson from JSON, using @SerializedName to map
 * JSON keys such as "id" and "tenantMemberRole" onto differently named properties. The nested
 * classes mirror nested JSON objects. The last three constructor properties carry no key
 * annotation.
 */
package com.dorvitro.api.response

import com.google.gson.annotations.SerializedName
import com.dorvitro.entity.Organization

data class ResponseMe(
    @SerializedName("id")
    val memberId: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("emailAddress")
    val emailAddress: String? = null,
    @SerializedName("tenantId")
    val tenantId: String? = null,
    @SerializedName("tenantMemberRole")
    val memberRole: String? = null,
    @SerializedName("defaultOrganizationId")
    val organizationId: String? = null,
    @SerializedName("enableNewFeature")
    val isEnableNewFeature: Boolean = false,
    @SerializedName("userCode")
    val userCode: String? = null,
    @SerializedName("profileImage")
    private val profileImage: ProfileImage? = null,
    @SerializedName("additional")
    val additional: Additional? = null,
    @SerializedName("organizationMemberRoleMap")
    val organizationMemberRoleMap: MutableMap<String, ResponseOrganizationMemberRole>? = mutableMapOf(),

    var organizationName: String? = null,
    var organizationList: List<Organization>? = null,
    val nickname: String? = ""
) {
    /**
     * Returns an empty string when profileImage or its url is null, so callers never receive null;
     * for example, a missing "profileImage" yields "".
     */
    val profileUrl: String
        get() = profileImage?.url ?: ""

    data class ProfileImage(
        @SerializedName("url")
        val url: String? = null
    )

    /**
     * Holds the list read from "departmentMemberList" inside the "additional" object.
     */
    data class Additional(
        @SerializedName("departmentMemberList")
        val departmentMemberList: List<DepartmentMember>? = null
    )

    /**
     * Each entry carries only an organization id.
     */
    data class DepartmentMember(
        @SerializedName("organizationId")
        val organizationId: String? = null
    )
}
