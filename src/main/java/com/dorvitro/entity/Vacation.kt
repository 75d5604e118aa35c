/*
 * Models a vacation period with a type, dates, message and Gson-mapped flags. It decides whether a
 * vacation should currently show on a profile.
 */
package com.dorvitro.entity

import com.google.gson.annotations.SerializedName
import com.dorvitro.common.domain.entities.Vacation.VacationType
import java.util.Date

data class Vacation(
    val type: VacationType? = null,
    val startedAt: Date? = null,
    val endedAt: Date? = null,
    val message: String = "",
    @SerializedName("displayProfileFlag")
    val isDisplayProfileFlag: Boolean = false,
    @SerializedName("autoReplyMailFlag")
    val isAutoReplyMailFlag: Boolean = false
) {

    constructor(type: VacationType?) : this(type, null, null, "", false, false)

    private val isPastVacation: Boolean
        get() {
            val currentDate = Date()
            // With a null end date the vacation never counts as past.
            return endedAt != null && currentDate.after(endedAt)
        }

    fun hasVacation(): Boolean {
        // The display flag must be set and the end date not yet passed.
        return isDisplayProfileFlag && !isPastVacation
    }

    companion object {

        @JvmStatic
        fun getVacation(vacation: Vacation?): Vacation {
            // A null input yields a HIDDEN vacation, so callers never receive null.
            return vacation ?: Vacation(VacationType.HIDDEN)
        }
    }

}
