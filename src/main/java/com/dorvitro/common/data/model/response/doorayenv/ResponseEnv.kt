/*
 * Maps an environment JSON response onto data classes through Gson. Every parameter has a default,
 * so absent keys stay false, empty or null.
 */
package com.dorvitro.common.data.model.response.doorayenv

import com.google.gson.annotations.SerializedName

data class ResponseEnv(
    @SerializedName("isGov") val isGov: Boolean = false,
    @SerializedName("rawEnv") val rawEnv: String = "",
    @SerializedName("subscription") val subscription: Subscription? = null,
    @SerializedName("userProjectId") val userProjectId: String? = null,
    @SerializedName("dlpUse") val isDlpUse: Boolean = false
) {
    /**
     * Read from the subscription key: a code, a plan and one Boolean flag per service, each false
     * unless the JSON sets it.
     */
    data class Subscription(
        @SerializedName("code") val code: String? = null,
        @SerializedName("plan") val plan: String? = null,
        @SerializedName("calendar") val isCalendar: Boolean = false,
        @SerializedName("mail") val isMail: Boolean = false,
        @SerializedName("messenger") val isMessenger: Boolean = false,
        @SerializedName("wiki") val isWiki: Boolean = false,
        @SerializedName("project") val isProject: Boolean = false,
        @SerializedName("drive") val isDrive: Boolean = false,
        @SerializedName("workflow") val isWorkflow: Boolean = false,
        @SerializedName("home") val isHome: Boolean = false
    )
}
