/*
 * Enumerates tenant member roles, each carrying the same wire name in roleName and in its Gson
 * SerializedName, so JSON mapping and findByName agree on spelling.
 */
package com.dorvitro.entity

import com.google.gson.annotations.SerializedName

enum class MemberRole(
        val roleName: String
) {
    @SerializedName("owner")
    OWNER("owner"),

    @SerializedName("admin")
    ADMIN("admin"),

    @SerializedName("member")
    MEMBER("member"),

    @SerializedName("subMember")
    SUB_MEMBER("subMember"),

    @SerializedName("guest")
    GUEST("guest"),

    @SerializedName("leaver")
    LEAVER("leaver"),

    @SerializedName("bot")
    BOT("bot"),

    @SerializedName("dummy")
    DUMMY("dummy"),

    @SerializedName("inboundMember")
    INBOUND_MEMBER("inboundMember");

    companion object {
        // Falls back to GUEST when no role name matches (case-insensitive)
        @JvmStatic
        fun findByName(roleName: String?): MemberRole {
            // Scans in declaration order, and a null or unknown name matches nothing. So
            // findByName("Admin") gives ADMIN while findByName(null) gives GUEST.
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
