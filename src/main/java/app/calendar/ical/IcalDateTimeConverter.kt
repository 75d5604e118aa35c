/*
 * Converts between java.time values and ical4j Date and DateTime: dates are built at midnight in
 * TimeZoneUtils.calendarZone() and read back at UTC, while zoned values carry a UTC flag or an
 * ical4j TimeZone found by id.
 */
package app.calendar.ical

import timezone.TimeZoneUtils
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.Calendar
import net.fortuna.ical4j.model.Date
import net.fortuna.ical4j.model.DateTime
import net.fortuna.ical4j.model.TimeZone
import net.fortuna.ical4j.model.TimeZoneRegistryFactory

object IcalDateTimeConverter {

    fun LocalDate.toIcalDate(): Date {
        // Calendar months are zero-based, hence monthValue - 1; hour, minute and second are set to
        // zero.
        val iCal: Calendar = Calendar.getInstance(TimeZoneUtils.calendarZone()).apply {
            set(year, monthValue - 1, dayOfMonth, 0, 0, 0)
        }
        return Date(iCal)
    }

    fun Date.toLocalDate2(): LocalDate {
        return ZonedDateTime
            .ofInstant(Instant.ofEpochMilli(time), ZoneOffset.UTC)
            .toLocalDate()
    }

    fun ZonedDateTime.toDateTime(): DateTime {
        // toEpochSecond drops the fraction of a second, so 10:15:30.750 becomes 10:15:30.000.
        val dateTime = DateTime(toEpochSecond() * 1000L)

        // Only the ZoneOffset.UTC object matches here; a region id such as ZoneId.of("UTC") takes
        // the else branch and is looked up by its id.
        if (zone == ZoneOffset.UTC) {
            dateTime.setUtc(true) // UTC
        } else {
            dateTime.setTimeZone(toTimeZone(zone.id))
        }
        return dateTime
    }

    fun DateTime.toLocalTime2(): LocalTime {
        return toZonedDateTime(this).toLocalTime()
    }

    private fun toTimeZone(zoneId: String): TimeZone {
        return TimeZoneRegistryFactory.getInstance().createRegistry().getTimeZone(zoneId)
    }

    private fun toZonedDateTime(dateTime: DateTime): ZonedDateTime {
        return ZonedDateTime.ofInstant(
            Instant.ofEpochMilli(dateTime.time),
            dateTime.zoneIdOf()
        )
    }

    private fun toZoneId(timeZone: java.util.TimeZone): ZoneId {
        return if (timeZone == TimeZoneUtils.utc()) ZoneOffset.UTC else ZoneId.of(timeZone.id)
    }

    fun DateTime.zoneIdOf(): ZoneId {
        // The UTC flag wins; otherwise the attached time zone is used, and ZoneId.systemDefault()
        // when none is set.
        return when {
            isUtc -> ZoneOffset.UTC
            else -> timeZone?.let(::toZoneId) ?: ZoneId.systemDefault()
        }
    }
}
