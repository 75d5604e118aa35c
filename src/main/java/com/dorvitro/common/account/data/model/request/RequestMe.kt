/*
 * Gson body holding a locale and a timezone name, both declared non-null.
 */
package com.dorvitro.common.account.data.model.request

import com.google.gson.annotations.SerializedName

data class RequestMe(
    @SerializedName("locale")
    val locale: String,

    @SerializedName("timezoneName")
    val timezoneName: String
)
