/*
 * Models an organization membership, with Gson mapping JSON keys onto id, name and role. Role
 * names are resolved to enum constants by a case-insensitive lookup.
 */
package com.dorvitro.entity

import com.google.gson.annotations.SerializedName

data class Organization(
        @SerializedName("organizationId")
        val organizationId: String = "",
        @SerializedName("organizationName")
        val organizationName: String = "",
        @SerializedName("role")
        val role: OrganizationMemberRole? = null) {

    enum class OrganizationMemberRole(private val roleName: String) {
        /**
         * These annotations let Gson read and write the constants as the lowercase strings "admin"
         * and "member".
         */
        @SerializedName("admin")
        ADMIN("admin"),
        @SerializedName("member")
        MEMBER("member");

        companion object {
            // Falls back to MEMBER when no role name matches
            @JvmStatic
            fun findByName(roleName: String?): OrganizationMemberRole {
                for (role in values()) {
                    // A name such as "Admin" matches ADMIN, but a null name never matches any
                    // constant.
                    if (role.roleName.equals(roleName, ignoreCase = true)) {
                        return role
                    }
                }
                return MEMBER
            }
        }
    }
}
