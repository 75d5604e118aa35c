package com.dorvitro.api.response

import E5.c_2

/**
 * Every field defaults to null, so any of them may be absent; CONTACT is the only Type with no
 * matching field in this class.
 */
data class ResponseMemberSearch(
    @c_2("type") val type: Type? = null,
    @c_2("member") val member: ResponseMember? = null,
    @c_2("group") val group: GroupInfo? = null,
    @c_2("distributionList") val distributionList: DistributionListInfo? = null,
    @c_2("recent") val recent: RecentInfo? = null
) {
    enum class Type {
        @c_2("member")
        MEMBER,

        @c_2("group")
        GROUP,

        /**
         * This tag is snake_case, unlike the camelCase distributionList field.
         */
        @c_2("distribution_list")
        DISTRIBUTION_LIST,

        @c_2("contact")
        CONTACT,

        @c_2("recent")
        RECENT
    }

    data class GroupInfo(
        val id: String? = null,
        val fullCode: String? = null
    )

    data class DistributionListInfo(
        val id: String? = null,
        val name: String? = null,
        val emailAddress: String? = null
    )

    data class RecentInfo(
        val id: String? = null,
        val name: String? = null,
        val department:String? = null,
        val position:String? = null,
        val emailAddress: String? = null
    )
}
