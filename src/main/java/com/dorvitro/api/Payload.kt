/*
 * Generic API response: an optional header plus an optional typed result.
 */
package com.dorvitro.api

data class Payload<T>(
    val header: Header? = null,
    val result: T? = null
)
