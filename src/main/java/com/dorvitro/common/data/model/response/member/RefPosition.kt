/*
 * Position reference whose nullable name has no default, so callers must pass it.
 */
package com.dorvitro.common.data.model.response.member

data class RefPosition(
    val name: String?,
)
