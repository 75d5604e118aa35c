package com.dorvitro.entity

import com.google.gson.annotations.SerializedName

/**
 * 메신저 설정 정보
 */
data class MessengerSetting(
    val fileSizeLimit: Long = 0L,
    val fileRetentionPeriodDays: Int = 0,
    val imageRetentionPeriodDays: Int = 0,
    @field:SerializedName("canDeleteMessage")
    val isCanDeleteMessage: Boolean = false,
    val messageDeletablePeriodMinutes: Int = 0
)
