/*
 * Holds a department id and name, and both default to empty strings.
 */
package com.dorvitro.common.data.model.local

data class Department(
    val id: String = "",
    val name: String = "",
)
