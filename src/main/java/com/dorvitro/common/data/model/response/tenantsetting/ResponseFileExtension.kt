/*
 * Holds a set of extension strings that may be absent, null by default.
 */
package com.dorvitro.common.data.model.response.tenantsetting

data class ResponseFileExtension(
    val extensions: Set<String>? = null
)
