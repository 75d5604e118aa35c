/*
 * Lists the tenant roles a member can hold, each with its lower-camel role name, and maps stored
 * names back to roles.
 */
package com.dorvitro.common.domain.entities

enum class MemberRole(val roleName: String) {
    OWNER("owner"),
    ADMIN("admin"),
    MEMBER("member"),
    SUB_MEMBER("subMember"),
    GUEST("guest"),
    LEAVER("leaver"),
    BOT("bot"),
    DUMMY("dummy"),
    INBOUND_MEMBER("inboundMember");

    companion object {

        @JvmStatic
        fun findByRoleName(roleName: String?): MemberRole {
            MemberRole.values().forEach {
                if (it.roleName.equals(roleName, ignoreCase = true)) {
                    return it
                }
            }
            // 반환값이 Nullable 이 되지 않도록 GUEST 로 반환
            return GUEST
        }
    }
}
