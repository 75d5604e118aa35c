package com.dorvitro.api.response

import com.google.gson.annotations.SerializedName

/**
 * Holds an organization id, a set of file extensions and per-service flags, any of which may be
 * null at the top level.
 */
data class ResponseForbiddenExtensionFile(
    val organizationId: String? = null,
    val value: Value? = null
) {
    data class Value(
        val extensions: Set<String>? = null,
        val services: Services? = null
    )

    /**
     * Each flag reads the plain service key from JSON, such as mail into isMail, and is false when
     * that key is absent.
     */
    data class Services(
        @SerializedName("project") val isProject: Boolean = false,
        @SerializedName("mail") val isMail: Boolean = false,
        @SerializedName("calendar") val isCalendar: Boolean = false,
        @SerializedName("drive") val isDrive: Boolean = false,
        @SerializedName("wiki") val isWiki: Boolean = false,
        @SerializedName("messenger") val isMessenger: Boolean = false
    )
}
