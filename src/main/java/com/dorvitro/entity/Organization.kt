package com.dorvitro.entity

import E5.c_2

data class Organization(
        @c_2("organizationId")
        val organizationId: String = "",
        @c_2("organizationName")
        val organizationName: String = "",
        @c_2("role")
        val role: OrganizationMemberRole? = null) {

    /**
     * Each constant's c_2 value equals its roleName, so findByName accepts the same strings.
     */
    enum class OrganizationMemberRole(private val roleName: String) {
        @c_2("admin")
        ADMIN("admin"),
        @c_2("member")
        MEMBER("member");

        companion object {
            // Falls back to MEMBER when no role name matches
            @JvmStatic
            fun findByName(roleName: String?): OrganizationMemberRole {
                for (role in values()) {
                    // Case-insensitive, so "Admin" resolves to ADMIN; a null name matches nothing.
                    if (role.roleName.equals(roleName, ignoreCase = true)) {
                        return role
                    }
                }
                return MEMBER
            }
        }
    }
}
