package com.dorvitro.common.data.model.response.doorayenv

import E5.c_2

/**
 * Every property has a default, so an instance can be built with none passed; rawEnv is then empty
 * rather than null.
 */
data class ResponseEnv(
    @c_2("isGov") val isGov: Boolean = false,
    @c_2("rawEnv") val rawEnv: String = "",
    @c_2("subscription") val subscription: Subscription? = null,
    @c_2("userProjectId") val userProjectId: String? = null,
    @c_2("dlpUse") val isDlpUse: Boolean = false
) {
    /**
     * Each flag defaults to false, and its c_2 string drops the "is" prefix of the property name.
     */
    data class Subscription(
        @c_2("code") val code: String? = null,
        @c_2("plan") val plan: String? = null,
        @c_2("calendar") val isCalendar: Boolean = false,
        @c_2("mail") val isMail: Boolean = false,
        @c_2("messenger") val isMessenger: Boolean = false,
        @c_2("wiki") val isWiki: Boolean = false,
        @c_2("project") val isProject: Boolean = false,
        @c_2("drive") val isDrive: Boolean = false,
        @c_2("workflow") val isWorkflow: Boolean = false,
        @c_2("home") val isHome: Boolean = false
    )
}
