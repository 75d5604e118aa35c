/*
 * Pairs a byte usage total with an optional Tenant block that carries its own "almostOver" and
 * "over" flags plus used and limit bytes.
 */
package com.dorvitro.common.data.model.response.metering

import com.google.gson.annotations.SerializedName

data class ResponseMeteringMessenger(
    val usageBytes: Long = 0,
    val tenant: Tenant? = null
) {
    data class Tenant(
        @field:SerializedName("almostOver")
        val isAlmostOver: Boolean = false,
        @field:SerializedName("over")
        val isOver: Boolean = false,
        val usageBytes: Long = 0,
        val limitBytes: Long = 0
    )
}
