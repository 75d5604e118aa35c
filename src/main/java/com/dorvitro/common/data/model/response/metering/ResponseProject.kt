/*
 * Wraps a single nullable id string read from a response.
 */
package com.dorvitro.common.data.model.response.metering

data class ResponseProject(
    val id: String? = null
)
