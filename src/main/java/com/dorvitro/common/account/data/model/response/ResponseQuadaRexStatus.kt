/*
 * Result of getApprovalStatus: nullable status and requestedAt strings, plus a non-null approval
 * flag and mobile-device count limit.
 */
package com.dorvitro.common.account.data.model.response

import com.google.gson.annotations.SerializedName

data class ResponseQuadaRexStatus(
    @SerializedName("status")
    val status: String?,

    @SerializedName("requestedAt")
    val requestedAt: String?,

    @SerializedName("isApprovalAvailable")
    val isApprovalAvailable: Boolean,

    @SerializedName("approvedMobileDeviceCountLimit")
    val approvedMobileDeviceCountLimit: Int
)
