/*
 * Wraps the JSON "value" object of a system command setting and derives from it whether video chat
 * is on.
 */
package com.dorvitro.common.data.model.response.tenantsetting

import com.google.gson.annotations.SerializedName

data class ResponseSystemCommand(
    @SerializedName("value")
    private val systemCommandSetting: Value? = null
) {
    data class Value(
        @SerializedName("enabled")
        val enabled: Boolean = false,
        @SerializedName("roundee")
        val roundee: Boolean = false,
        @SerializedName("webex")
        val webex: Boolean = false
    )

    fun isVideoChatEnabled(): Boolean {
        /**
         * Needs the value present and enabled plus roundee or webex; enabled alone yields false.
         */
        return systemCommandSetting != null && systemCommandSetting.enabled
            && (systemCommandSetting.roundee || systemCommandSetting.webex)
    }
}
