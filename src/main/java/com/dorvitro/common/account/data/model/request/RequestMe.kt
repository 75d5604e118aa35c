package com.dorvitro.common.account.data.model.request

import E5.c_2

/**
 * Both fields are non-null, so a locale and a zone name are always sent.
 */
data class RequestMe(
    @c_2("locale")
    val locale: String,

    @c_2("timezoneName")
    val timezoneName: String
)
