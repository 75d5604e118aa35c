/*
 * Maps a multistatus reply that describes calendar collections. Each response gives an href and
 * one propstat, whose prop holds the resource type, owner, ctag, display name, color, order, time
 * zone, supported components and reports, sync token and current-user privileges. Most prop
 * children are optional and stay null when absent. Privileges are read by presence: each privilege
 * element becomes a Privilege whose marker fields are non-null for the children it contains, and
 * the is... methods of CurrentuserPrivilegeSet scan those entries.
 */
package com.dorvitro.connector.data.datasource.model.response;

import ical.ICalHelper;

import lombok.Getter;
import lombok.ToString;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Text;

import java.util.List;

@Getter
@ToString
@Namespace(prefix = "DAV:")
@Root(name = "multistatus", strict = false)
public class CalendarGroupResponse {

    @ElementList(inline = true, entry = "response")
    public List<Response> responses;

    @ToString
    public static class CurrentuserPrivilegeSet {
        /**
         * One Privilege per privilege child; every is... method below guards against this list
         * being null and then returns false.
         */
        @ElementList(inline = true, entry = "privilege")
        public List<Privilege> privilegveList;

        /**
         * Returns true as soon as any entry contains a read element and stops at the first match;
         * a null or empty list gives false. For example, entries [write] and [read] return true on
         * the second entry.
         */
        public boolean isRead() {
            if (privilegveList != null) {
                for (Privilege priv : privilegveList) {
                    if (priv.read != null) {
                        return true;
                    }
                }
            }
            return false;
        }

        public boolean isReadCurrentUserPrivilegeSet() {
            if (privilegveList != null) {
                for (Privilege priv : privilegveList) {
                    if (priv.readCurrentUserPrivilegeSet != null) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Looks for the read-free-busy marker, which Privilege reads from the
         * urn:ietf:params:xml:ns:caldav namespace.
         */
        public boolean isReadFreeBusy() {
            if (privilegveList != null) {
                for (Privilege priv : privilegveList) {
                    if (priv.readFreeBusy != null) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Only the write element counts; an entry holding just write-content or write-properties
         * leaves this false.
         */
        public boolean isWrite() {
            if (privilegveList != null) {
                for (Privilege priv : privilegveList) {
                    if (priv.write != null) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Independent of isWrite: a list whose only entry is [write] gives true there and false
         * here.
         */
        public boolean isWriteContent() {
            if (privilegveList != null) {
                for (Privilege priv : privilegveList) {
                    if (priv.writeContent != null) {
                        return true;
                    }
                }
            }
            return false;
        }

        public boolean isWriteproperties() {
            if (privilegveList != null) {
                for (Privilege priv : privilegveList) {
                    if (priv.writeProperties != null) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Checks bind markers; duplicate entries make no difference, since the first match returns
         * true.
         */
        public boolean isbind() {
            if (privilegveList != null) {
                for (Privilege priv : privilegveList) {
                    if (priv.bind != null) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * This checks the unbind field, which is bound to the unbind element.
         */
        public boolean isunbind() {
            if (privilegveList != null) {
                for (Privilege priv : privilegveList) {
                    if (priv.unbind != null) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
    /**
     * One privilege element. Each field is an optional marker that is non-null only when its child
     * element appears, so an empty privilege parses with every field null. CurrentuserPrivilegeSet
     * can read the private fields because both classes are nested in the same top-level class.
     */
    public static class Privilege {

        @Element(name = "read", required = false)
        public Read read;
        @Element(name = "bind", required = false)
        private Bind bind;
        @Element(name = "unbind", required = false)
        private Unbild unbind;
        /**
         * Unlike the other markers here, this one is matched in the urn:ietf:params:xml:ns:caldav
         * namespace.
         */
        @Element(name = "read-free-busy", required = false)
        @Namespace(reference = "urn:ietf:params:xml:ns:caldav")
        private ReadFreeBusy readFreeBusy;
        @Element(name = "read-current-user-privilege-set", required = false)
        private ReadCurrentUserPrivilegeSet readCurrentUserPrivilegeSet;
        @Element(name = "write", required = false)
        private Write write;
        @Element(name = "write-content", required = false)
        private WriteContent writeContent;
        @Element(name = "write-properties", required = false)
        private WriteProperties writeProperties;

        /**
         * Lists only the markers that are present, in a fixed order: writeProperties comes first
         * without a slash and the rest follow after "/". An entry with read and write prints
         * "Privilege{/read/write}", and an empty entry prints "Privilege{}".
         */
        @Override
        public String toString() {
            return "Privilege{" +
                    (writeProperties != null ? "writeProperties" : "") +
                    (readCurrentUserPrivilegeSet != null ? "/readCurrentUserPrivilegeSet" : "") +
                    (read != null ? "/read" : "") +
                    (bind != null ? "/bind" : "") +
                    (unbind != null ? "/unbind" : "") +
                    (readFreeBusy != null ? "/readFreeBusy" : "") +
                    (write != null ? "/write" : "") +
                    (writeContent != null ? "/writeContent" : "") +
                    '}';
        }
    }

    /**
     * Marker whose presence, not its text, carries meaning: the text is optional, so an empty
     * element still creates an instance, and getText returns a fixed label whatever the text was.
     */
    public static class WriteProperties {
        @Text(required = false)
        String writeProperties;

        public String getText() {
            return "write-properties";
        }
    }

    public static class WriteContent {
        @Text(required = false)
        String writeContent;

        public String getText() {
            return "write-content";
        }
    }

    public static class Write {
        @Text(required = false)
        String write;

        public String getText() {
            return "write";
        }
    }

    public static class ReadCurrentUserPrivilegeSet {
        @Text(required = false)
        String ReadCurrentUserPrivilegeSet;

        public String getText() {
            return "read-current-user-privilege-set";
        }
    }

    public static class ReadFreeBusy {
        @Text(required = false)
        String readFreeBusy;

        public String getText() {
            return "read-free-busy";
        }
    }

    /**
     * Marker class filled through Privilege.unbind; like the others, its getText returns a fixed
     * string regardless of the parsed text.
     */
    public static class Unbild {
        @Text(required = false)
        String unbild;

        public String getText() {
            return "unbild";
        }
    }

    public static class Bind {
        @Text(required = false)
        String bind;

        public String getText() {
            return "bind";
        }
    }

    public static class Read {
        @Text(required = false)
        String read;

        public String getText() {
            return "read";
        }
    }

    @ToString
    public static class Owner {
        @Element(name = "href")
        public String href;
    }

    /**
     * Flags for the children of resourcetype; each stays null unless its element appears.
     * schedule-inbox, schedule-outbox and calendar are matched in the caldav namespace, while
     * collection is not.
     */
    @ToString
    public static class ResourceType {
        @Element(name = "collection", required = false)
        public String collection;

        @Element(name = "schedule-inbox", required = false)
        @Namespace(reference = "urn:ietf:params:xml:ns:caldav")
        public String scheduleInbox;

        @Element(name = "schedule-outbox", required = false)
        @Namespace(reference = "urn:ietf:params:xml:ns:caldav")
        public String scheduleOutbox;

        @Element(name = "calendar", required = false)
        @Namespace(reference = "urn:ietf:params:xml:ns:caldav")
        public String calendar;
    }

    @ToString
    public static class SupportedReport {

        @Element(name = "report", required = false)
        public Report report;
    }

    @ToString
    public static class Report {
        @Element(name = "sync-collection", required = false)
        public String syncCollection;
    }

    /**
     * Each supported-report child is collected inline, and its optional report may carry a
     * sync-collection element.
     */
    @ToString
    public static class SupportedReportSet {

        @ElementList(inline = true, entry = "supported-report")
        public List<SupportedReport> supportedReportList;
    }

    /**
     * Shows which component types the collection accepts: vEvent or vTodo is non-null only when
     * that element appears.
     */
    @ToString
    public static class SupportedCalendarComponentSet {
        @Element(name = "VEVENT", required = false)
        public VEvent vEvent;

        @Element(name = "VTODO", required = false)
        public VTodo vTodo;
    }

    @ToString
    public static class CalendarFreeBusySet {
        @Element(name = "href")
        @Namespace(reference = "DAV:")
        public String href;
    }

    /**
     * Property values of one collection; only resourcetype is required, and every other missing
     * child leaves its field null.
     */
    @ToString
    public static class Prop {

        @Element(name = "resourcetype")
        public ResourceType resourceType;

        @Element(name = "owner", required = false)
        public Owner owner;

        @Element(name = "getctag", required = false)
        @Namespace(reference = "http://calendarserver.org/ns/")
        public String getctag;

        @Element(name = "calendar-free-busy-set", required = false)
        @Namespace(reference = "urn:ietf:params:xml:ns:caldav")
        public CalendarFreeBusySet calendarFreeBusySet;

        @Element(name = "displayname", required = false)
        public String displayName;

        @Element(name = "current-user-privilege-set", required = false)
        public CurrentuserPrivilegeSet currentuserPrivilegeSet;

        /**
         * Read from the Apple iCal namespace as an Integer, so the element text must be an
         * integer; when the element is absent this is null, not zero.
         */
        @Element(name = "calendar-order", required = false)
        @Namespace(reference = "http://apple.com/ns/ical/")
        public Integer calednarOrder;

        @Element(name = "calendar-color", required = false)
        @Namespace(reference = "http://apple.com/ns/ical/")
        public String  calendarColor;

        @Element(name = "calendar-timezone", required = false)
        @Namespace(reference = "urn:ietf:params:xml:ns:caldav")
        public String calendarTimeZone;

        @Element(name = "supported-calendar-component-set", required = false)
        @Namespace(reference = "urn:ietf:params:xml:ns:caldav")
        public SupportedCalendarComponentSet supportedCalendarComponentSet;

        @Element(name = "supported-report-set", required = false)
        public SupportedReportSet supportedReportSet;

        @Element(name = "sync-token", required = false)
        public String syncToken;

        /**
         * Decides only by whether current-user-privilege-set was present, not by resourcetype, so
         * a prop without that element gives false even when resourcetype contains calendar.
         */
        public boolean isCalendar() {
            return currentuserPrivilegeSet != null;
        }
    }

    @ToString
    public static class PropStat {
        @Element(name = "prop")
        public Prop prop;

        @Element(name = "status")
        public String status;

        /**
         * Hands the raw status line, such as "HTTP/1.1 200 OK", to ICalHelper.parseStatusCode and
         * returns its int.
         */
        public int getStatusCode() {
            return ICalHelper.parseStatusCode(status);
        }
    }

    @ToString
    public static class Response {
        @Element(name = "href")
        public String href;

        @Element(name = "propstat")
        public PropStat propStat;
    }

    /**
     * Marks VEVENT inside supported-calendar-component-set; getText returns the fixed name
     * whatever the text content.
     */
    @ToString
    public static class VEvent {
        @Text(required = false)
        String event;

        public String getText() {
            return "VEVENT";
        }
    }

    @ToString
    public static class VTodo {
        @Text(required = false)
        String todo;

        public String getText() {
            return "VTODO";
        }
    }
}
