package com.dorvitro.common.data.model.response.tenantsetting

import E5.c_2

data class ResponseTranslatorSetting(
    @c_2("value")
    private val translatorSetting: Value? = null
) {
    data class Value(
        @c_2("enabled")
        val enabled: Boolean = false
    )

    /**
     * A missing setting counts as disabled, so a null value returns false.
     */
    fun isTranslatorEnabled(): Boolean {
        return translatorSetting?.enabled == true
    }
}
