/*
 * Reads the JSON path value.conferencing.use and reports whether conferencing is enabled, giving
 * false when any level is null or the flag is false.
 */
package com.dorvitro.api.response

import com.google.gson.annotations.SerializedName

data class ResponseCalendarConferencingSetting(
    @SerializedName("value") private val setting: Value? = null
) {
    fun isConferencingEnabled() = setting?.conferencing?.use == true

    data class Value(
        @SerializedName("conferencing") internal val conferencing: Conferencing? = null
    )

    data class Conferencing(
        @SerializedName("use") internal val use: Boolean = false
    )
}
