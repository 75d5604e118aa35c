/*
 * Gson model of a tenant calendar setting whose nested, optional conferencing block decides a
 * single enabled flag.
 */
package com.dorvitro.common.data.model.response.tenantsetting

import com.google.gson.annotations.SerializedName

data class ResponseCalendarConferencingSetting(
    @SerializedName("value")
    private val setting: Value? = null
) {
    fun isConferencingEnabled() : Boolean{
        // A missing value or conferencing object yields false, so only an explicit use of true in
        // the JSON enables conferencing.
        return setting?.conferencing !=null && setting.conferencing.isUse
    }

    data class Value(
        @SerializedName("conferencing")
        val conferencing: Conferencing? = null
    )

    data class Conferencing(
        @SerializedName("use")
        val isUse: Boolean = false
    )
}
