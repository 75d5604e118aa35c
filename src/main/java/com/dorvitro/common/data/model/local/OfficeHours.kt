/*
 * Holds begin and end text values of a member's office hours.
 */
package com.dorvitro.common.data.model.local

data class OfficeHours(
    val begin: String = "",
    val end: String = ""
)
