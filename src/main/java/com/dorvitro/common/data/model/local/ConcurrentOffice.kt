/*
 * Holds a department and position pair, and both default to empty strings.
 */
package com.dorvitro.common.data.model.local

data class ConcurrentOffice(
    val department: String = "",
    val position: String = ""
)
