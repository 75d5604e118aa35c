/*
 * Gson model for messenger settings, which arrive nested under a value object. Numeric and boolean
 * settings default to zero or false when their keys are absent.
 */
package com.dorvitro.api.response

import com.google.gson.annotations.SerializedName

data class ResponseMessengerSetting(
    @SerializedName("value") var value: Value = Value()
) {
    data class Value(
        @SerializedName("@type") val type: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("fileSizeLimit") var fileSizeLimit: Long = 0L,
        @SerializedName("fileRetentionPeriodDays") var fileRetentionPeriodDays: Int = 0,
        @SerializedName("imageRetentionPeriodDays") var imageRetentionPeriodDays: Int =0,
        @SerializedName("canDeleteMessage") var isCanDeleteMessage: Boolean = false,
        @SerializedName("messageDeletablePeriodMinutes") var messageDeletablePeriodMinutes: Int = 0
    )
}
