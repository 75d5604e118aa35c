/*
 * Gson model for one member-search result, where type names the kind of hit and the matching
 * nullable payload carries its details. Every field defaults to null, so JSON keys that are absent
 * leave it null.
 */
package com.dorvitro.api.response

import com.google.gson.annotations.SerializedName

data class ResponseMemberSearch(
    @SerializedName("type") val type: Type? = null,
    @SerializedName("member") val member: ResponseMember? = null,
    @SerializedName("group") val group: GroupInfo? = null,
    @SerializedName("distributionList") val distributionList: DistributionListInfo? = null,
    @SerializedName("recent") val recent: RecentInfo? = null
) {
    /**
     * Gson maps the SerializedName strings to these constants, and a string matching none of them
     * leaves type null.
     */
    enum class Type {
        @SerializedName("member")
        MEMBER,

        @SerializedName("group")
        GROUP,

        @SerializedName("distribution_list")
        DISTRIBUTION_LIST,

        @SerializedName("contact")
        CONTACT,

        @SerializedName("recent")
        RECENT
    }

    /**
     * These payloads have no SerializedName annotations, so Gson matches JSON keys to the property
     * names exactly as written.
     */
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
