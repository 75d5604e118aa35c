/*
 * Wraps a translator setting whose single flag is private and read only through one method.
 */
package com.dorvitro.api.response

import com.google.gson.annotations.SerializedName

data class ResponseTranslatorSetting(
    @SerializedName("value")
    private val translatorSetting: Value? = null
) {
    /**
     * Returns false both when the "value" object is missing and when it is disabled.
     */
    fun isTranslatorEnabled(): Boolean {
        return translatorSetting?.enabled == true
    }

    data class Value(
        @SerializedName("enabled")
        internal val enabled: Boolean = false
    )
}
