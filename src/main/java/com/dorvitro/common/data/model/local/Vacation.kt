/*
 * Holds one absence entry; every field has a default, so it can be built with no arguments, and a
 * missing type becomes ETC.
 */
package com.dorvitro.common.data.model.local

import com.google.gson.annotations.SerializedName

/**
 * The two flags are read from JSON keys without the "is" prefix, displayProfileFlag and
 * autoReplyMailFlag.
 */
data class Vacation(
    val type: VacationType = VacationType.ETC,
    val startedAt: String = "",
    val endedAt: String = "",
    val message: String = "",
    val comment: String = "",
    @SerializedName("displayProfileFlag") val isDisplayProfileFlag: Boolean = false,
    @SerializedName("autoReplyMailFlag") val isAutoReplyMailFlag: Boolean = false
) {
    enum class VacationType {
        BUSINESS_TRIP,
        EDUCATION,
        SICK_LEAVE,
        VACATION,
        TEMPORARY_REST,
        ETC,
        HIDDEN
    }
}
