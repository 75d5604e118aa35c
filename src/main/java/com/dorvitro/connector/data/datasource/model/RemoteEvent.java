package com.dorvitro.connector.data.datasource.model;

import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import app.calendar.ical.CalendarDateUtils;

import com.dorvitro.connector.domain.entity.DorvitroEvent;
import com.pridalio.android.toastappbase.log.BaseLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.time.temporal.TemporalAmount;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import net.fortuna.ical4j.data.CalendarBuilder;
import net.fortuna.ical4j.data.CalendarOutputter;
import net.fortuna.ical4j.data.ParserException;
import net.fortuna.ical4j.model.Calendar;
import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.Date;
import net.fortuna.ical4j.model.DateTime;
import net.fortuna.ical4j.model.Parameter;
import net.fortuna.ical4j.model.ParameterList;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.TemporalAmountAdapter;
import net.fortuna.ical4j.model.TimeZone;
import net.fortuna.ical4j.model.TimeZoneRegistry;
import net.fortuna.ical4j.model.TimeZoneRegistryFactory;
import net.fortuna.ical4j.model.component.CalendarComponent;
import net.fortuna.ical4j.model.component.VAlarm;
import net.fortuna.ical4j.model.component.VEvent;
import net.fortuna.ical4j.model.parameter.Cn;
import net.fortuna.ical4j.model.parameter.CuType;
import net.fortuna.ical4j.model.parameter.PartStat;
import net.fortuna.ical4j.model.parameter.Role;
import net.fortuna.ical4j.model.property.Action;
import net.fortuna.ical4j.model.property.Attendee;
import net.fortuna.ical4j.model.property.Clazz;
import net.fortuna.ical4j.model.property.DateListProperty;
import net.fortuna.ical4j.model.property.DateProperty;
import net.fortuna.ical4j.model.property.Description;
import net.fortuna.ical4j.model.property.DtEnd;
import net.fortuna.ical4j.model.property.DtStart;
import net.fortuna.ical4j.model.property.Duration;
import net.fortuna.ical4j.model.property.ExDate;
import net.fortuna.ical4j.model.property.ExRule;
import net.fortuna.ical4j.model.property.Location;
import net.fortuna.ical4j.model.property.Organizer;
import net.fortuna.ical4j.model.property.ProdId;
import net.fortuna.ical4j.model.property.RDate;
import net.fortuna.ical4j.model.property.RRule;
import net.fortuna.ical4j.model.property.RecurrenceId;
import net.fortuna.ical4j.model.property.Sequence;
import net.fortuna.ical4j.model.property.Status;
import net.fortuna.ical4j.model.property.Summary;
import net.fortuna.ical4j.model.property.Transp;
import net.fortuna.ical4j.model.property.Trigger;
import net.fortuna.ical4j.model.property.Uid;
import net.fortuna.ical4j.model.property.Version;

/**
 * One VEVENT of a CalDAV resource (with its exception VEVENTs, same UID and a RECURRENCE-ID),
 * converted between ical4j and DorvitroEvent, the form that the calendar provider writer uses:
 * times in milliseconds with time zone ids, all-day events at UTC midnight, recurrence rules and
 * date lists in the provider's text form (dates in UTC, "yyyyMMdd'T'HHmmss'Z'" or "yyyyMMdd").
 */
public class RemoteEvent {
    /**
     * One shared registry resolves time zone ids. An id it does not know yields null: date() then
     * uses UTC, and dateList() passes the null on.
     */
    private static final TimeZoneRegistry REGISTRY = TimeZoneRegistryFactory.getInstance().createRegistry();

    public final VEvent vEvent;
    public DtStart dtStart;
    public RecurrenceId recurrenceId;
    public Status status;
    /**
     * EXDATE properties copied at construction; write() replaces the VEVENT's own EXDATEs with
     * this list, so edits here reach the output.
     */
    public final List<ExDate> exDates = new ArrayList<>();
    /**
     * Exception instances attached by handleEvent. Each becomes an entry of
     * DorvitroEvent.exceptions, and write() outputs it as a VEVENT after the master.
     */
    public final List<RemoteEvent> exceptions = new ArrayList<>();
    /**
     * Set only by fromDorvitroEvent; write() puts it into PRODID.
     */
    private String appVersion;

    /**
     * DTSTART, RECURRENCE-ID and STATUS may each be null here; every EXDATE is collected in
     * property order.
     */
    private RemoteEvent(VEvent vEvent) {
        this.vEvent = vEvent;
        dtStart = vEvent.getStartDate();
        recurrenceId = vEvent.getRecurrenceId();
        status = vEvent.getStatus();
        for (Property exDate : vEvent.getProperties().getProperties(Property.EXDATE)) {
            exDates.add((ExDate) exDate);
        }
    }

    public boolean isAllDay() {
        // A DATE-valued DTSTART, rather than a DATE-TIME, makes the event all-day; with no DTSTART
        // the result is false.
        return dtStart != null && !(dtStart.getDate() instanceof DateTime);
    }

    /** The events of an iCalendar stream: each master VEVENT with the exceptions of its UID. */
    public static RemoteEvent[] createEvents(InputStream is, Charset charset) {
        try {
            // Reads with the given charset. An IOException or ParserException ends in an empty
            // array, the same result as a stream without VEVENTs.
            Calendar calendar = new CalendarBuilder().build(new InputStreamReader(is, charset));
            List<RemoteEvent> masters = new ArrayList<>();
            List<RemoteEvent> exceptions = new ArrayList<>();
            for (CalendarComponent component : calendar.getComponents().getComponents(Component.VEVENT)) {
                // A VEVENT without RECURRENCE-ID is a master; one with a RECURRENCE-ID is an
                // exception instance.
                RemoteEvent event = new RemoteEvent((VEvent) component);
                (event.recurrenceId == null ? masters : exceptions).add(event);
            }
            for (RemoteEvent master : masters) {
                // Every exception is offered to every master through RemoteEventConsumer. The
                // returned array holds masters only, so an exception reaches the caller only
                // inside some master's exceptions list.
                exceptions.forEach(new RemoteEventConsumer(master));
            }
            return masters.toArray(new RemoteEvent[0]);
        } catch (IOException | ParserException e) {
            BaseLog.w("createEvents - e: " + e);
            return new RemoteEvent[0];
        }
    }

    /** Attaches {@code exception} to {@code master} when it is an instance of the same UID. */
    public static void handleEvent(RemoteEvent master, RemoteEvent exception) {
        // Objects.equals also lets two VEVENTs that both lack a UID match each other.
        if (Objects.equals(value(master.vEvent, Property.UID), value(exception.vEvent, Property.UID))) {
            master.exceptions.add(exception);
        }
    }

    public DorvitroEvent toDorvitroEvent() {
        DorvitroEvent event = new DorvitroEvent();
        event.uid = value(vEvent, Property.UID);
        event.title = value(vEvent, Property.SUMMARY);
        event.description = value(vEvent, Property.DESCRIPTION);
        event.location = value(vEvent, Property.LOCATION);
        event.allDay = isAllDay();
        // millis() gives a DATE-TIME's instant, or a DATE's UTC midnight.
        event.dtStart = millis(dtStart);
        event.eventTimezone = zoneId(dtStart);
        DtEnd dtEnd = vEvent.getProperties().getProperty(Property.DTEND);
        Duration duration = vEvent.getDuration();
        // DTEND wins over DURATION, and with neither one dtEnd stays null. Example: a start of
        // 09:00 with DURATION PT1H gives dtEnd = start + 3600000 ms.
        if (dtEnd != null) {
            event.dtEnd = millis(dtEnd);
            event.eventEndTimezone = zoneId(dtEnd);
        } else if (duration != null && event.dtStart != null) {
            event.dtEnd = dtStart.getDate().toInstant().plus(duration.getDuration()).toEpochMilli();
        }
        Property rRule = vEvent.getProperties().getProperty(Property.RRULE);
        Property exRule = vEvent.getProperties().getProperty(Property.EXRULE);
        event.rrule = rRule != null ? rRule.getValue() : null;
        event.exrule = exRule != null ? exRule.getValue() : null;
        // RDATE and EXDATE values each flatten into one comma-separated string, or null when there
        // are none.
        event.rdate = dateList(vEvent.getProperties().getProperties(Property.RDATE));
        event.exdate = dateList(new ArrayList<>(exDates));
        // A duration is derived only for recurring events that have both ends: whole days when
        // all-day, whole seconds otherwise. Two all-day days, 172800000 ms, give "P2D"; one hour,
        // 3600000 ms, gives "PT3600S". Integer division drops any remainder.
        if ((event.rrule != null || event.rdate != null) && event.dtStart != null && event.dtEnd != null) {
            event.duration = event.allDay ? "P" + (event.dtEnd - event.dtStart) / 86400000L + "D"
                    : "PT" + (event.dtEnd - event.dtStart) / 1000L + "S";
        }
        if (status != null) {
            // Only CANCELLED and TENTATIVE are told apart; every other STATUS counts as confirmed,
            // and a missing STATUS leaves statuscode null.
            event.statuscode = Status.VEVENT_CANCELLED.getValue().equals(status.getValue()) ? Events.STATUS_CANCELED
                    : Status.VEVENT_TENTATIVE.getValue().equals(status.getValue()) ? Events.STATUS_TENTATIVE : Events.STATUS_CONFIRMED;
        }
        String clazz = value(vEvent, Property.CLASS);
        // A missing or unknown CLASS maps to ACCESS_DEFAULT, which fromDorvitroEvent writes back
        // as no CLASS at all.
        event.accesslevel = Clazz.PRIVATE.getValue().equals(clazz) ? Events.ACCESS_PRIVATE
                : Clazz.CONFIDENTIAL.getValue().equals(clazz) ? Events.ACCESS_CONFIDENTIAL
                : Clazz.PUBLIC.getValue().equals(clazz) ? Events.ACCESS_PUBLIC : Events.ACCESS_DEFAULT;
        // Only TRANSP:TRANSPARENT means free; OPAQUE or a missing TRANSP means busy.
        event.availability = Transp.TRANSPARENT.getValue().equals(value(vEvent, Property.TRANSP))
                ? Events.AVAILABILITY_FREE : Events.AVAILABILITY_BUSY;
        Organizer organizer = vEvent.getOrganizer();
        // The organizer is kept as a bare address with any mailto: prefix removed, so toAttendee
        // can compare attendees with it.
        event.organizer = organizer != null ? email(organizer.getValue()) : null;
        List<DorvitroEvent.DorvitroAttendee> attendees = new ArrayList<>();
        for (Property property : vEvent.getProperties().getProperties(Property.ATTENDEE)) {
            attendees.add(toAttendee(property, event.organizer));
        }
        event.dorvitroAttendees = attendees.toArray(new DorvitroEvent.DorvitroAttendee[0]);
        List<DorvitroEvent.EventAlarm> alarms = new ArrayList<>();
        for (VAlarm alarm : vEvent.getAlarms()) {
            Trigger trigger = alarm.getTrigger();
            if (trigger != null && trigger.getDuration() != null) {
                DorvitroEvent.EventAlarm eventAlarm = new DorvitroEvent.EventAlarm();
                // A trigger before the start is a negative duration, so the sign is flipped:
                // -PT15M gives 15 minutes. Triggers at an absolute time have no duration and are
                // skipped above.
                eventAlarm.minutes = (int) -toDuration(trigger.getDuration()).toMinutes();
                // EMAIL alarms become email reminders; DISPLAY, AUDIO or a missing ACTION become
                // alerts.
                eventAlarm.method = Action.EMAIL.equals(alarm.getAction()) ? Reminders.METHOD_EMAIL : Reminders.METHOD_ALERT;
                alarms.add(eventAlarm);
            }
        }
        event.eventAlarms = alarms.toArray(new DorvitroEvent.EventAlarm[0]);
        String sequence = value(vEvent, Property.SEQUENCE);
        // SEQUENCE text is parsed as a decimal integer; a missing SEQUENCE leaves the field null.
        event.sequence = sequence != null ? Integer.valueOf(sequence) : null;
        if (recurrenceId != null) {
            // For an exception instance this records the RECURRENCE-ID's instant, and
            // originalAllDay is 1 when the value is a DATE and 0 when it is a DATE-TIME.
            event.originalInstanceTime = recurrenceId.getDate().getTime();
            event.originalAllDay = recurrenceId.getDate() instanceof DateTime ? 0 : 1;
        }
        List<DorvitroEvent> instances = new ArrayList<>();
        for (RemoteEvent exception : exceptions) {
            // Each attached exception is converted by this same method.
            instances.add(exception.toDorvitroEvent());
        }
        event.exceptions = instances.toArray(new DorvitroEvent[0]);
        return event;
    }

    /** The VEVENT of a provider event, or null when it has no start. */
    public static RemoteEvent fromDorvitroEvent(DorvitroEvent event, String appVersion) {
        // With no start there is no VEVENT, so the caller gets null, the same result as a failed
        // build.
        if (event.dtStart == null) {
            return null;
        }
        // A null allDay counts as false.
        boolean allDay = Boolean.TRUE.equals(event.allDay);
        try {
            VEvent vEvent = new VEvent();
            List<Property> properties = vEvent.getProperties();
            if (event.uid != null) {
                properties.add(new Uid(event.uid));
            }
            properties.add(new DtStart(date(event.dtStart, allDay, event.eventTimezone)));
            if (event.originalInstanceTime != null) {
                // in UTC, as the provider keeps the instance time
                properties.add(new RecurrenceId(date(event.originalInstanceTime, Integer.valueOf(1).equals(event.originalAllDay), null)));
            }
            // When both duration and dtEnd are set, only DURATION is written.
            if (event.duration != null && !event.duration.isEmpty()) {
                // the provider also writes a time without its "T" ("P3600S")
                String duration = event.duration.replaceFirst("^([+-]?P(?:\\d+[WD])?)(\\d+[HMS])", "$1T$2");
                properties.add(new Duration(TemporalAmountAdapter.parse(duration).getDuration()));
            } else if (event.dtEnd != null) {
                // The end zone falls back to the start zone when the end has none of its own.
                properties.add(new DtEnd(date(event.dtEnd, allDay,
                        event.eventEndTimezone != null ? event.eventEndTimezone : event.eventTimezone)));
            }
            if (event.title != null) {
                properties.add(new Summary(event.title));
            }
            if (event.description != null) {
                properties.add(new Description(event.description));
            }
            if (event.location != null) {
                properties.add(new Location(event.location));
            }
            if (event.statuscode != null) {
                // Any status other than canceled or tentative is written as CONFIRMED.
                properties.add(event.statuscode == Events.STATUS_CANCELED ? Status.VEVENT_CANCELLED
                        : event.statuscode == Events.STATUS_TENTATIVE ? Status.VEVENT_TENTATIVE : Status.VEVENT_CONFIRMED);
            }
            if (event.accesslevel != null && event.accesslevel != Events.ACCESS_DEFAULT) {
                properties.add(event.accesslevel == Events.ACCESS_PRIVATE ? Clazz.PRIVATE
                        : event.accesslevel == Events.ACCESS_CONFIDENTIAL ? Clazz.CONFIDENTIAL : Clazz.PUBLIC);
            }
            if (event.availability != null) {
                // Only AVAILABILITY_FREE becomes TRANSPARENT; busy, tentative or any other value
                // becomes OPAQUE.
                properties.add(event.availability == Events.AVAILABILITY_FREE ? Transp.TRANSPARENT : Transp.OPAQUE);
            }
            if (event.organizer != null && !event.organizer.isEmpty()) {
                // Putting mailto: back in front reverses what email() strips on read.
                properties.add(new Organizer("mailto:" + event.organizer));
            }
            if (event.dorvitroAttendees != null) {
                for (DorvitroEvent.DorvitroAttendee attendee : event.dorvitroAttendees) {
                    properties.add(fromAttendee(attendee));
                }
            }
            if (event.rrule != null) {
                // Rule text goes in as given. Text that does not parse throws, and the catch below
                // then returns null for the whole event.
                properties.add(new RRule(event.rrule));
            }
            if (event.exrule != null) {
                properties.add(new ExRule(new ParameterList(), event.exrule));
            }
            if (event.rdate != null) {
                properties.add(dateList(event.rdate, RDate.class));
            }
            if (event.exdate != null) {
                properties.add(dateList(event.exdate, ExDate.class));
            }
            if (event.sequence != null) {
                properties.add(new Sequence(event.sequence));
            }
            if (event.eventAlarms != null) {
                for (DorvitroEvent.EventAlarm alarm : event.eventAlarms) {
                    // A null minutes value puts the trigger at the start; 15 minutes gives a
                    // trigger of -PT15M, fifteen minutes before.
                    VAlarm vAlarm = new VAlarm(java.time.Duration.ofMinutes(-(alarm.minutes != null ? alarm.minutes : 0)));
                    // Integer.valueOf(...).equals accepts a null method, which becomes DISPLAY.
                    vAlarm.getProperties().add(Integer.valueOf(Reminders.METHOD_EMAIL).equals(alarm.method) ? Action.EMAIL : Action.DISPLAY);
                    // DESCRIPTION takes the title, or empty text when there is no title.
                    vAlarm.getProperties().add(new Description(event.title != null ? event.title : ""));
                    vEvent.getAlarms().add(vAlarm);
                }
            }
            // Wrapping through the constructor fills dtStart, recurrenceId, status and exDates
            // from the new VEVENT.
            RemoteEvent remoteEvent = new RemoteEvent(vEvent);
            remoteEvent.appVersion = appVersion;
            return remoteEvent;
        } catch (Exception e) {
            BaseLog.w("fromDorvitroEvent - e: " + e);
            return null;
        }
    }

    /**
     * Writes the event as an iCalendar object: the master VEVENT with its EXDATEs, then its
     * exception VEVENTs, and a VTIMEZONE for each time zone they name.
     */
    public void write(OutputStream os) {
        Calendar calendar = new Calendar();
        calendar.getProperties().add(new ProdId("-//Dorvitro//Connector " + appVersion + "//EN"));
        // PRODID and VERSION:2.0 are the calendar-level properties, placed ahead of the
        // components.
        calendar.getProperties().add(Version.VERSION_2_0);
        // Dropping the VEVENT's EXDATEs and adding exDates back makes that list the only source of
        // EXDATEs, so a second write() does not duplicate them.
        for (Property exDate : vEvent.getProperties().getProperties(Property.EXDATE)) {
            vEvent.getProperties().remove(exDate);
        }
        vEvent.getProperties().addAll(exDates);
        // Keyed by zone id, so each VTIMEZONE appears once, in the order first met.
        Map<String, TimeZone> timeZones = new LinkedHashMap<>();
        List<VEvent> vEvents = new ArrayList<>();
        vEvents.add(vEvent);
        for (RemoteEvent exception : exceptions) {
            vEvents.add(exception.vEvent);
        }
        // Scans master and exception VEVENTs alike; DATE, floating and UTC values carry no zone
        // and add nothing.
        for (VEvent each : vEvents) {
            for (Property property : each.getProperties()) {
                TimeZone timeZone = property instanceof DateProperty ? ((DateProperty) property).getTimeZone()
                        : property instanceof DateListProperty ? ((DateListProperty) property).getTimeZone() : null;
                if (timeZone != null) {
                    timeZones.put(timeZone.getID(), timeZone);
                }
            }
        }
        // VTIMEZONEs are added before the VEVENTs that refer to them.
        for (TimeZone timeZone : timeZones.values()) {
            calendar.getComponents().add(timeZone.getVTimeZone());
        }
        calendar.getComponents().addAll(vEvents);
        try {
            // false turns off ical4j validation, so output is written even for a calendar that
            // would fail it. An IOException is only logged, and whatever part was written stays in
            // the stream.
            new CalendarOutputter(false).output(calendar, os);
        } catch (IOException e) {
            BaseLog.w("write - e: " + e);
        }
    }

    /**
     * Returns the text of the first property with that name, or null when there is none.
     */
    private static String value(Component component, String name) {
        Property property = component.getProperties().getProperty(name);
        return property != null ? property.getValue() : null;
    }

    private static Long millis(DateProperty property) {
        // A missing property or date gives null, which leaves dtStart or dtEnd unset.
        if (property == null || property.getDate() == null) {
            return null;
        }
        if (property.getDate() instanceof DateTime) {
            return property.getDate().getTime();
        }
        // a DATE is the day itself: its UTC midnight
        try {
            // Parsing the DATE text as yyyyMMdd in UTC gives that day's UTC midnight whatever the
            // device zone is; if the text does not parse, the date's own instant is used.
            return utcFormat("yyyyMMdd").parse(property.getValue()).getTime();
        } catch (java.text.ParseException e) {
            return property.getDate().getTime();
        }
    }

    private static String zoneId(DateProperty property) {
        // DATE values, UTC DATE-TIMEs and a missing property all report UTC. A DATE-TIME with no
        // zone, a floating time, takes the device's default zone.
        if (property == null || !(property.getDate() instanceof DateTime) || property.isUtc()) {
            return "UTC";
        }
        return property.getTimeZone() != null ? property.getTimeZone().getID() : java.util.TimeZone.getDefault().getID();
    }

    private static Date date(long millis, boolean allDay, String timeZoneId) {
        // All-day dates keep only the day. A timed value gets the named zone, or UTC when the id
        // is null, is "UTC", or is unknown to the registry.
        if (allDay) {
            return new Date(millis);
        }
        DateTime dateTime = new DateTime(millis);
        TimeZone timeZone = timeZoneId == null || "UTC".equals(timeZoneId) ? null : REGISTRY.getTimeZone(timeZoneId);
        if (timeZone != null) {
            dateTime.setTimeZone(timeZone);
        } else {
            dateTime.setUtc(true);
        }
        return dateTime;
    }

    /** Dates of RDATE/EXDATE properties as the provider keeps them, or null for none. */
    private static String dateList(List<? extends Property> properties) {
        // Every date of every property goes into one list, DATE-TIMEs converted to UTC with a
        // trailing Z and DATEs as their plain text.
        List<String> values = new ArrayList<>();
        for (Property property : properties) {
            for (Date date : ((DateListProperty) property).getDates()) {
                values.add(date instanceof DateTime ? utcFormat("yyyyMMdd'T'HHmmss'Z'").format(date) : date.toString());
            }
        }
        return values.isEmpty() ? null : String.join(",", values);
    }

    private static <T extends DateListProperty> T dateList(String dates, Class<T> type) throws java.text.ParseException {
        // a provider list may name its zone first: "TZID;value,value"
        int semicolon = dates.indexOf(';');
        TimeZone timeZone = semicolon < 0 ? null : REGISTRY.getTimeZone(dates.substring(0, semicolon));
        // getSimpleName gives "RDate" or "ExDate", so the text reads like "RDate:v1,v2" before
        // CalendarDateUtils parses it into the requested type.
        return CalendarDateUtils.parseProperty(type.getSimpleName() + ":" + dates.substring(semicolon + 1), timeZone, type);
    }

    private static SimpleDateFormat utcFormat(String pattern) {
        // A new formatter on each call means no SimpleDateFormat state is shared between threads;
        // Locale.US keeps the digits ASCII.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static java.time.Duration toDuration(TemporalAmount amount) {
        java.time.Duration duration = java.time.Duration.ZERO;
        // Adds up each unit's length times its count: -PT15M is -900 SECONDS, giving -15 minutes,
        // and a Period's P1D counts as 86400 seconds. Months and years use their estimated
        // lengths.
        for (java.time.temporal.TemporalUnit unit : amount.getUnits()) {
            duration = duration.plus(unit.getDuration().multipliedBy(amount.get(unit)));
        }
        return duration;
    }

    private static String email(String calAddress) {
        // Strips a mailto: prefix, 7 characters, in any letter case; other values and null come
        // back unchanged.
        return calAddress != null && calAddress.regionMatches(true, 0, "mailto:", 0, 7) ? calAddress.substring(7) : calAddress;
    }

    private static DorvitroEvent.DorvitroAttendee toAttendee(Property property, String organizer) {
        DorvitroEvent.DorvitroAttendee attendee = new DorvitroEvent.DorvitroAttendee();
        attendee.email = email(property.getValue());
        Parameter cn = property.getParameter(Parameter.CN);
        attendee.name = cn != null ? cn.getValue() : null;
        Parameter role = property.getParameter(Parameter.ROLE);
        Parameter cuType = property.getParameter(Parameter.CUTYPE);
        // A RESOURCE or ROOM CUTYPE wins over ROLE. After that, OPT-PARTICIPANT maps to optional,
        // NON-PARTICIPANT to none, and any other or missing role to required.
        attendee.type = cuType != null && (CuType.RESOURCE.equals(cuType) || CuType.ROOM.equals(cuType)) ? Attendees.TYPE_RESOURCE
                : Role.OPT_PARTICIPANT.equals(role) ? Attendees.TYPE_OPTIONAL
                : Role.NON_PARTICIPANT.equals(role) ? Attendees.TYPE_NONE : Attendees.TYPE_REQUIRED;
        // An attendee whose address equals the organizer's, ignoring case, is marked as organizer;
        // a null organizer marks no one.
        attendee.relationship = attendee.email != null && attendee.email.equalsIgnoreCase(organizer)
                ? Attendees.RELATIONSHIP_ORGANIZER : Attendees.RELATIONSHIP_ATTENDEE;
        Parameter partStat = property.getParameter(Parameter.PARTSTAT);
        // A missing or unknown PARTSTAT, NEEDS-ACTION included, becomes invited.
        attendee.status = PartStat.ACCEPTED.equals(partStat) ? Attendees.ATTENDEE_STATUS_ACCEPTED
                : PartStat.DECLINED.equals(partStat) ? Attendees.ATTENDEE_STATUS_DECLINED
                : PartStat.TENTATIVE.equals(partStat) ? Attendees.ATTENDEE_STATUS_TENTATIVE
                : Attendees.ATTENDEE_STATUS_INVITED;
        return attendee;
    }

    private static Attendee fromAttendee(DorvitroEvent.DorvitroAttendee attendee) throws URISyntaxException {
        // A malformed address throws URISyntaxException, which makes fromDorvitroEvent return
        // null.
        Attendee property = new Attendee("mailto:" + attendee.email);
        if (attendee.name != null) {
            property.getParameters().add(new Cn(attendee.name));
        }
        // A null type counts as required. A resource gets CUTYPE=RESOURCE and, being neither
        // optional nor none, ROLE=REQ-PARTICIPANT.
        int type = attendee.type != null ? attendee.type : Attendees.TYPE_REQUIRED;
        if (type == Attendees.TYPE_RESOURCE) {
            property.getParameters().add(CuType.RESOURCE);
        }
        property.getParameters().add(type == Attendees.TYPE_OPTIONAL ? Role.OPT_PARTICIPANT
                : type == Attendees.TYPE_NONE ? Role.NON_PARTICIPANT : Role.REQ_PARTICIPANT);
        // A null status counts as NONE and, like INVITED, is written as NEEDS-ACTION.
        int status = attendee.status != null ? attendee.status : Attendees.ATTENDEE_STATUS_NONE;
        property.getParameters().add(status == Attendees.ATTENDEE_STATUS_ACCEPTED ? PartStat.ACCEPTED
                : status == Attendees.ATTENDEE_STATUS_DECLINED ? PartStat.DECLINED
                : status == Attendees.ATTENDEE_STATUS_TENTATIVE ? PartStat.TENTATIVE : PartStat.NEEDS_ACTION);
        return property;
    }
}
