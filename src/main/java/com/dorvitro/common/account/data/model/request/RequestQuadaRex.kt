package com.dorvitro.common.account.data.model.request

import E5.c_2

/**
 * Body that requestQuadaRex posts.
 */
data class RequestQuadaRex(
    @c_2("message")
    val string: String
)
