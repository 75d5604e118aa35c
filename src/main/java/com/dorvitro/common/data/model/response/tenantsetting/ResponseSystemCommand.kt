package com.dorvitro.common.data.model.response.tenantsetting

import E5.c_2

data class ResponseSystemCommand(
    @c_2("value")
    private val systemCommandSetting: Value? = null
) {
    data class Value(
        @c_2("enabled")
        val enabled: Boolean = false,
        @c_2("roundee")
        val roundee: Boolean = false,
        @c_2("webex")
        val webex: Boolean = false
    )

    /**
     * True only if the setting exists, is enabled, and roundee or webex is on; enabled alone
     * returns false.
     */
    fun isVideoChatEnabled(): Boolean {
        return systemCommandSetting != null && systemCommandSetting.enabled
            && (systemCommandSetting.roundee || systemCommandSetting.webex)
    }
}
