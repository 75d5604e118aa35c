/*
 * Carries a Gson-parsed usage report: the "almostOver" and "over" flags, used and limit byte
 * counts, and an optional per-service breakdown whose entries can nest their own Details.
 */
package com.dorvitro.common.data.model.response.metering

import com.google.gson.annotations.SerializedName

data class ResponseMeteringDetail(
    @field:SerializedName("almostOver")
    val isAlmostOver: Boolean = false,
    @field:SerializedName("over")
    val isOver: Boolean = false,
    val usageBytes: Long = 0,
    val limitBytes: Long = 0,
    var services: List<Service>? = null
) {
    data class Service(
        val code: String? = null,
        val name: String? = null,
        val details: List<Details>? = null,
        val usageBytes: Long = 0
    )

    data class Details(
        val code: String? = null,
        val name: String? = null,
        val usageBytes: Long = 0
    )
}
