/*
 * Both functions return a TimeZone for UTC; @JvmStatic lets Java call them as static methods.
 */
package timezone

import java.util.TimeZone

/**
 * The time zones IcalDateTimeConverter works in: all-day dates are laid out in UTC, the zone that
 * it reads them back in.
 */
object TimeZoneUtils {
    @JvmStatic
    fun utc(): TimeZone = TimeZone.getTimeZone("UTC")

    @JvmStatic
    fun calendarZone(): TimeZone = utc()
}
