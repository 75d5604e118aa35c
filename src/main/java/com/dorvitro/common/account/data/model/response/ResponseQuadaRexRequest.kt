/*
 * Reply to requestQuadaRex, carrying only a nullable requestedAt string.
 */
package com.dorvitro.common.account.data.model.response

import com.google.gson.annotations.SerializedName

data class ResponseQuadaRexRequest(
    @SerializedName("requestedAt")
    val requestedAt: String?
)
