/*
 * Gson model of a tenant's forbidden file extension setting: an organization id plus an optional
 * value holding the extension set and per-service flags. Fields without SerializedName map by
 * their Kotlin names.
 */
package com.dorvitro.common.data.model.response.tenantsetting

import com.google.gson.annotations.SerializedName

data class ResponseForbiddenFileExtension (
    val organizationId: String? = null,
    val value: Value? = null
) {
    data class Value(
        val extensions: Set<String>? = null,
        val services: Services? = null
    )

    /**
     * All parameters have defaults, so Kotlin supplies a no-arg constructor and any service key
     * absent from the JSON stays false.
     */
    data class Services(
        @SerializedName("project")
        val isProject: Boolean = false,
        @SerializedName("mail")
        val isMail: Boolean = false,
        @SerializedName("calendar")
        val isCalendar: Boolean = false,
        @SerializedName("drive")
        val isDrive: Boolean = false,
        @SerializedName("wiki")
        val isWiki: Boolean = false,
        @SerializedName("messenger")
        val isMessenger: Boolean = false,
        @SerializedName("home")
        val isHome: Boolean = false,
        @SerializedName("workflow")
        val isWorkflow: Boolean = false
    )
}
