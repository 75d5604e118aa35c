package com.dorvitro.common.account.data.model.response

import E5.c_2

/**
 * Only the two text fields may be null. The flag and the limit are non-null primitives.
 */
data class ResponseQuadaRexStatus(
    @c_2("status")
    val status: String?,

    @c_2("requestedAt")
    val requestedAt: String?,

    @c_2("isApprovalAvailable")
    val isApprovalAvailable: Boolean,

    @c_2("approvedMobileDeviceCountLimit")
    val approvedMobileDeviceCountLimit: Int
)
