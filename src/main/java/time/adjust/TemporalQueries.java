/*
 * Holds shared query objects, exposed through static getters, that pull a zone, offset,
 * chronology, calendar, local date or local time out of a DateAccessor. The zone-id, chronology
 * and calendar queries pass themselves back to the accessor's query method, so the accessor
 * decides the answer. The offset, date and time queries build threeten values from a ChronoField
 * and return null when that field is unsupported. ZONE_QUERY tries the zone id first and falls
 * back to the offset.
 */
package time.adjust;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.temporal.ChronoField;

public final class TemporalQueries {
   static final TemporalQueryFn<ZoneId> ZONE_ID_QUERY = new TemporalQueryFn<ZoneId>() {
      @Override
      public ZoneId query(DateAccessor dateValue) {
         // The query has no logic of its own; the accessor recognises this instance and supplies
         // the answer.
         return dateValue.query(this);
      }
   };
   static final TemporalQueryFn<org.threeten.bp.chrono.Chronology> CHRONOLOGY_QUERY = new TemporalQueryFn<org.threeten.bp.chrono.Chronology>() {
      @Override
      public org.threeten.bp.chrono.Chronology query(DateAccessor dateValue) {
         return dateValue.query(this);
      }
   };
   static final TemporalQueryFn<ChronoCalendar> CALENDAR_QUERY = new TemporalQueryFn<ChronoCalendar>() {
      @Override
      public ChronoCalendar query(DateAccessor dateValue) {
         return dateValue.query(this);
      }
   };
   /**
    * The reference to OFFSET_QUERY is read only when the query runs, after class setup, so its
    * later declaration does no harm.
    */
   static final TemporalQueryFn<ZoneId> ZONE_QUERY = new TemporalQueryFn<ZoneId>() {
      @Override
      public ZoneId query(DateAccessor dateValue) {
         ZoneId zoneid = dateValue.query(TemporalQueries.ZONE_ID_QUERY);
         // ZoneOffset is a ZoneId, so the offset fallback fits the return type. The result is null
         // when neither a zone id nor an offset is available.
         return zoneid != null ? zoneid : dateValue.query(TemporalQueries.OFFSET_QUERY);
      }
   };
   static final TemporalQueryFn<ZoneOffset> OFFSET_QUERY = new TemporalQueryFn<ZoneOffset>() {
      @Override
      public ZoneOffset query(DateAccessor dateValue) {
         ChronoField field = ChronoField.OFFSET_SECONDS;
         // For example, an OFFSET_SECONDS value of 3600 becomes +01:00.
         return dateValue.isSupported(field) ? ZoneOffset.ofTotalSeconds(dateValue.get(field)) : null;
      }
   };
   static final TemporalQueryFn<org.threeten.bp.LocalDate> LOCAL_DATE_QUERY = new TemporalQueryFn<org.threeten.bp.LocalDate>() {
      @Override
      public org.threeten.bp.LocalDate query(DateAccessor dateValue) {
         ChronoField field = ChronoField.EPOCH_DAY;
         // An EPOCH_DAY value of 0 becomes 1970-01-01.
         return dateValue.isSupported(field) ? org.threeten.bp.LocalDate.ofEpochDay(dateValue.getLong(field)) : null;
      }
   };
   static final TemporalQueryFn<org.threeten.bp.LocalTime> LOCAL_TIME_QUERY = new TemporalQueryFn<org.threeten.bp.LocalTime>() {
      @Override
      public org.threeten.bp.LocalTime query(DateAccessor dateValue) {
         ChronoField field = ChronoField.NANO_OF_DAY;
         // A NANO_OF_DAY value of 0 becomes midnight.
         return dateValue.isSupported(field) ? org.threeten.bp.LocalTime.ofNanoOfDay(dateValue.getLong(field)) : null;
      }
   };

   public static final TemporalQueryFn<org.threeten.bp.chrono.Chronology> getChronologyQuery() {
      return CHRONOLOGY_QUERY;
   }

   public static final TemporalQueryFn<ChronoCalendar> getCalendarQuery() {
      return CALENDAR_QUERY;
   }

   public static final TemporalQueryFn<LocalDate> getLocalDateQuery() {
      return LOCAL_DATE_QUERY;
   }

   public static final TemporalQueryFn<LocalTime> getLocalTimeQuery() {
      return LOCAL_TIME_QUERY;
   }

   public static final TemporalQueryFn<ZoneOffset> getOffsetQuery() {
      return OFFSET_QUERY;
   }

   public static final TemporalQueryFn<ZoneId> getZoneIdQuery() {
      return ZONE_ID_QUERY;
   }

   public static final TemporalQueryFn<ZoneId> getZoneQuery() {
      return ZONE_QUERY;
   }
}
