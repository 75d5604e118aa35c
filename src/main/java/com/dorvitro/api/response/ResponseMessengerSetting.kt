package com.dorvitro.api.response

import E5.c_2

data class ResponseMessengerSetting(
    @c_2("value") var value: Value = Value()
) {
    /**
     * Missing fields default to zero or false, so a zero limit or period cannot be told apart from
     * an unset one.
     */
    data class Value(
        @c_2("@type") val type: String? = null,
        @c_2("name") val name: String? = null,
        @c_2("fileSizeLimit") var fileSizeLimit: Long = 0L,
        @c_2("fileRetentionPeriodDays") var fileRetentionPeriodDays: Int = 0,
        @c_2("imageRetentionPeriodDays") var imageRetentionPeriodDays: Int =0,
        @c_2("canDeleteMessage") var isCanDeleteMessage: Boolean = false,
        @c_2("messageDeletablePeriodMinutes") var messageDeletablePeriodMinutes: Int = 0
    )
}
