/*
 * Free-trial state: an optional expiry time and whether to show the conversion notice, which is
 * off by default.
 */
package com.dorvitro.entity

import java.util.Date

data class FreeTrialInfo(
    val expiredAt: Date? = null,
    val showConversionNotice: Boolean = false,
)
