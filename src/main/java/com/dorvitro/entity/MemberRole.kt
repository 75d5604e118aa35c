package com.dorvitro.entity

import E5.c_2

/**
 * Lookups match on roleName alone, not on the annotation value.
 */
enum class MemberRole(
        val roleName: String
) {
    @c_2("owner")
    OWNER("owner"),

    @c_2("admin")
    ADMIN("admin"),

    @c_2("member")
    MEMBER("member"),

    @c_2("subMember")
    SUB_MEMBER("subMember"),

    @c_2("guest")
    GUEST("guest"),

    @c_2("leaver")
    LEAVER("leaver"),

    @c_2("bot")
    BOT("bot"),

    @c_2("dummy")
    DUMMY("dummy"),

    @c_2("inboundMember")
    INBOUND_MEMBER("inboundMember");

    companion object {
        // Falls back to GUEST when no role name matches (case-insensitive)
        @JvmStatic
        fun findByName(roleName: String?): MemberRole {
            // A null roleName never equals any name, so null input also ends in GUEST.
            for (role in values()) {
                if (role.roleName.equals(roleName, ignoreCase = true)) {
                    return role
                }
            }
            return GUEST
        }

        fun isLeaver(role: MemberRole) = LEAVER == role
    }
}
