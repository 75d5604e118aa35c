/*
 * Holds the parsed "value" object of a system command setting response: a set of on/off flags,
 * each false unless the payload sets it.
 */
package com.dorvitro.api.response

import com.google.gson.annotations.SerializedName

data class ResponseSystemCommand(
    @SerializedName("value")
    val systemCommandSetting: Value? = null
) {

    /**
     * Every flag stays false when its key is missing from the JSON.
     */
    data class Value(
        @SerializedName("enabled")
        val isEnabled: Boolean = false,
        @SerializedName("firstCome")
        val isFirstCome: Boolean = false,
        @SerializedName("roundee")
        val isRoundee: Boolean = false,
        @SerializedName("scrum")
        val isScrum: Boolean = false,
        @SerializedName("vote")
        val isVote: Boolean = false,
        @SerializedName("webex")
        val isWebex: Boolean = false
    )

}
