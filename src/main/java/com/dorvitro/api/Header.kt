/*
 * Result code, message and success flag of an API response header.
 */
package com.dorvitro.api

data class Header(
    var resultCode: Int = 0,
    var resultMessage: String? = null,
    var isSuccessful: Boolean = false
)
