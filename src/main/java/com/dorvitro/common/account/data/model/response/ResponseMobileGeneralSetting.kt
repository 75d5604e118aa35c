/*
 * Gson model for a mobile general setting whose value wraps an optional list of app strings, with
 * every level defaulting to null.
 */
package com.dorvitro.common.account.data.model.response

import com.google.gson.annotations.SerializedName

data class ResponseMobileGeneralSetting(
    @SerializedName("value")
    val value: Value? = null,
) {
    data class Value(
        @SerializedName("apps")
        val apps: List<String>? = null,
    )
}
