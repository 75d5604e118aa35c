package com.dorvitro.common.account.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * Body that requestQuadaRex posts.
 */
data class RequestQuadaRex(
    @SerializedName("message")
    val string: String
)
