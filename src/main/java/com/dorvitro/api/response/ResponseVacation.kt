/*
 * Wraps one Vacation, null by default, in a value field.
 */
package com.dorvitro.api.response

import com.dorvitro.entity.Vacation

data class ResponseVacation(
    val value: Vacation? = null
)
