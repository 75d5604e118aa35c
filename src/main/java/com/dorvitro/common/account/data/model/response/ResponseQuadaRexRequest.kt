package com.dorvitro.common.account.data.model.response

import E5.c_2

/**
 * The time is kept as a raw, nullable string and is never parsed here.
 */
data class ResponseQuadaRexRequest(
    @c_2("requestedAt")
    val requestedAt: String?
)
