/*
 * Holds one absence entry for a member: its kind, start and end as unparsed strings, a message, a
 * comment and two flags. Equality and hashing cover all seven fields, so two entries match only
 * when every one of them is identical.
 */
package com.dorvitro.common.domain.entities

class Vacation(
    val type: VacationType = VacationType.ETC,
    val startedAt: String = "",
    val endedAt: String = "",
    val message: String = "",
    val comment: String = "",
    val isDisplayProfileFlag: Boolean = false,
    val isAutoReplyMailFlag: Boolean = false
) {

    /**
     * ETC is the constructor default for type.
     */
    enum class VacationType {
        BUSINESS_TRIP, EDUCATION, SICK_LEAVE, VACATION, TEMPORARY_REST, ETC, HIDDEN
    }

    /**
     * Returns false as soon as one field differs. The two flags are compared last, and the last
     * comparison gives the result.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is Vacation) return false
        if (type != o.type) return false
        if (startedAt != o.startedAt) return false
        if (endedAt != o.endedAt) return false
        if (message != o.message) return false
        if (comment != o.comment) return false
        return if (isDisplayProfileFlag != o.isDisplayProfileFlag) false else isAutoReplyMailFlag == o.isAutoReplyMailFlag
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + startedAt.hashCode()
        result = 31 * result + endedAt.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + comment.hashCode()
        result = 31 * result + isDisplayProfileFlag.hashCode()
        result = 31 * result + isAutoReplyMailFlag.hashCode()
        return result
    }

    override fun toString(): String {
        return "Vacation(type=$type, startedAt=$startedAt, endedAt=$endedAt, message=$message, comment=$comment, isDisplayProfileFlag=$isDisplayProfileFlag, isAutoReplyMailFlag=$isAutoReplyMailFlag)"
    }

}
