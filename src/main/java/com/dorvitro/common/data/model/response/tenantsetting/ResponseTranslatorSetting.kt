/*
 * Wraps the JSON "value" object of a translator setting and reports whether translation is
 * enabled.
 */
package com.dorvitro.common.data.model.response.tenantsetting

import com.google.gson.annotations.SerializedName

data class ResponseTranslatorSetting(
    @SerializedName("value")
    private val translatorSetting: Value? = null
) {
    data class Value(
        @SerializedName("enabled")
        val enabled: Boolean = false
    )

    fun isTranslatorEnabled(): Boolean {
        /**
         * A missing value counts as disabled.
         */
        return translatorSetting?.enabled == true
    }
}
