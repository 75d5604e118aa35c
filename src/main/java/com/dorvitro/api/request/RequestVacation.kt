/*
 * Turns a Vacation into plain values: flags and message are copied, the type enum becomes its
 * lowercase name, and both dates are formatted as strings.
 */
package com.dorvitro.api.request

import com.dorvitro.entity.Vacation
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class RequestVacation(
    val displayProfileFlag: Boolean = false,
    val autoReplyMailFlag: Boolean = false,
    val message: String? = null,
    val type: String? = null,
    var startedAt: String? = null,
    var endedAt: String? = null
) {

    constructor(vacation: Vacation) : this(
        vacation.isDisplayProfileFlag,
        vacation.isAutoReplyMailFlag,
        vacation.message,
        vacation.type!!.name.lowercase(Locale.getDefault())
    ) {
        // The dates are set after delegation because formatting needs this instance's helper.
        startedAt = getFormattedDate(vacation.startedAt)
        endedAt = getFormattedDate(vacation.endedAt)
    }

    private fun getFormattedDate(date: Date?): String {
        val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())

        // A null date becomes an empty string, not null.
        return date?.let { sdf.format(it) } ?: ""
    }
}
