/*
 * A data-class runtime exception pairing a numeric code with a message.
 */
package com.dorvitro.error

data class HttpException(
    val code: Int,
    override val message: String
): RuntimeException()
