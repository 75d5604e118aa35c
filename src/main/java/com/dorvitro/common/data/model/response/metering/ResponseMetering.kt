/*
 * Holds two Gson-parsed usage flags, read from the JSON keys "almostOver" and "over".
 */
package com.dorvitro.common.data.model.response.metering

import com.google.gson.annotations.SerializedName

data class ResponseMetering(
    @field:SerializedName("almostOver")
    val isAlmostOver: Boolean = false,
    @field:SerializedName("over")
    val isOver: Boolean = false
)
