/*
 * Mutable holder for one calendar event: times, text, recurrence strings, alarms, attendees,
 * nested exception events and two travel spans, with small nested types for those parts. Only
 * checkOrganizer carries logic; every other member is a public field that callers fill and read
 * directly.
 */
package com.dorvitro.connector.domain.entity;

public class DorvitroEvent {
    public String uid;
    public Long dtStart;
    public Long dtEnd;
    public Boolean allDay;
    public String title;
    public String description;
    public Integer statuscode;
    public String location;
    public Integer accesslevel;
    public DorvitroAttendee[] dorvitroAttendees;
    public String rrule;
    public String rdate;
    public String exrule;
    public String exdate;
    public String duration;
    public EventAlarm[] eventAlarms;
    public String eventTimezone;

    public Integer availability;

    public String organizer;

    /**
     * Typed as DorvitroEvent itself, so an exception entry can hold its own exceptions array.
     */
    public DorvitroEvent[] exceptions;

    public String eventEndTimezone;
    public Integer originalAllDay;
    /**
     * Primitive long, so it reads 0 when unset, unlike the nullable Long originalInstanceTime.
     */
    public long recurrenceDateTime;
    public Integer sequence;
    public Long originalInstanceTime;
    public Unknown[] unknowns;
    public Travel going;

    public Travel comming;


    /**
     * A null or empty organizer gives false even when email is also empty; otherwise an exact,
     * case-sensitive equals, so "A@x" and "a@x" do not match.
     */
    public boolean checkOrganizer(String email) {
        if (organizer != null && !organizer.isEmpty()) {
            return organizer.equals(email);
        }
        return false;
    }

    public static class Unknown {
        public String name;
        public String value;
    }

    public static class Travel {
        public long start;
        public long end;
        public String duration;
    }

    public static class EventAlarm {
        public Integer method;
        public Integer minutes;
    }


    public static class DorvitroAttendee {
        public String email;
        public Integer type;
        public String name;
        public Integer relationship;
        public Integer status;
        public String identity;
        public String idNamespace;
    }
}
