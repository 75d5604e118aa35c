/*
 * Gson model of the current member's account response, renaming JSON keys to Kotlin properties
 * through SerializedName. Nested classes hold the profile image, department memberships and
 * per-organization roles keyed by string. Nearly every field is nullable, so callers must handle
 * keys that are absent from the JSON.
 */
package com.dorvitro.common.account.data.model.response

import com.google.gson.annotations.SerializedName

data class ResponseMe(
    @SerializedName("id") val memberId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("emailAddress") val emailAddress: String?,
    @SerializedName("tenantId") val tenantId: String?,
    @SerializedName("tenantMemberRole") val memberRole: String?,
    @SerializedName("defaultOrganizationId") val organizationId: String?,
    @SerializedName("enableNewFeature") val isEnableNewFeature: Boolean = false,
    @SerializedName("userCode") val userCode: String?,
    @SerializedName("profileImage") val profileImage: ProfileImage?,
    @SerializedName("additional") val additional: Additional?,
    @SerializedName("organizationMemberRoleMap") val organizationMemberRoleMap: Map<String, ResponseOrganizationMemberRole>?,
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("timezoneName") val timezoneName: String?,
    @SerializedName("locale") val locale: String?
) {
    /**
     * Falls back to an empty string when either profileImage or its url is null, so callers never
     * receive null.
     */
    fun getProfileUrl() : String {
        return profileImage?.url ?: ""
    }

    /**
     * Element type of Additional.departmentMemberList, holding only an organization id.
     */
    data class DepartmentMember(
        @SerializedName("organizationId") val organizationId: String?
    )

    data class Additional(
        @SerializedName("departmentMemberList") val departmentMemberList: List<DepartmentMember>?
    )

    /**
     * Map values repeat organizationId, and nothing here checks that it matches the map key.
     */
    data class ResponseOrganizationMemberRole(
        @SerializedName("organizationId") val organizationId: String?,
        @SerializedName("role") val role: String?
    )

    data class ProfileImage(
        @SerializedName("url") val url: String?
    )
}
