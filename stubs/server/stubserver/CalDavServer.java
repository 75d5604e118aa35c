// Stand-in for the CalDAV server caldav.<domain> (part of the stub server, see StubServer).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.fortuna.ical4j.model.TimeZoneRegistryFactory;
import org.w3c.dom.Element;

/**
 * CalDAV over the calendars in {@code stubs/data/caldav/{domain}.json} ({@code domain}: the host without its first
 * label), each login's own: principal {@code /caldav/principals/{login}/}, home {@code /caldav/calendars/{login}/},
 * calendars below it, events named by URL-encoded UID + ".ics". Calls carry {@code Authorization: Basic
 * login:accessToken}, checked with {@link AppTokenServer} (401 with {@code dorvitro-result-code: -10400101} when the
 * token has expired). The events live in memory from the first call after a reset: each changed "daysAgo" days ago;
 * switching the scenario applies its changes (new or changed events, {@code "deleted": true}) as done now. An event's
 * ETag and sync position is the time (ms) of its last change; a calendar's sync token is its latest change (in scenario
 * "uri-sync-tokens" answered as a URI that ends in it).
 * PROPFIND (Depth 0 or 1) answers each resource's properties whatever the request names (the app reads a calendar's
 * sync-token and calendar-timezone without naming them); REPORT sync-collection lists the events changed or deleted
 * after the numeric token; GET, PUT (If-Match, If-None-Match: *; read-only calendars refuse) and DELETE (If-Match)
 * work on the events. {@link #events} tells a test what a calendar holds now.
 */
public final class CalDavServer implements StubServer.Handler {
    private static final String MULTISTATUS = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<d:multistatus xmlns:d=\"DAV:\""
            + " xmlns:c=\"urn:ietf:params:xml:ns:caldav\" xmlns:a=\"http://apple.com/ns/ical/\" xmlns:cs=\"http://calendarserver.org/ns/\">";
    private static final Map<String, State> STATES = new ConcurrentHashMap<>();

    /** A server's events now: login → calendar → resource name → event. */
    private static final class State {
        final Map<String, Map<String, Map<String, Event>>> calendars = new LinkedHashMap<>();
        String scenario;
        long clock;

        long tick() {
            clock = Math.max(System.currentTimeMillis(), clock + 1);
            return clock;
        }
    }

    private static final class Event {
        final String ics;
        final long changed;

        Event(String ics, long changed) {
            this.ics = ics;
            this.changed = changed;
        }
    }

    @Override
    public boolean serves(String host) {
        try {
            return host.startsWith("caldav.") && file(host) != null;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void reset() {
        STATES.clear();
    }

    /** The events (iCalendar text by resource name) that {@code calendar} of {@code login} holds now on {@code host}. */
    public static Map<String, String> events(String host, String login, String calendar) throws IOException {
        State state = state(host, file(host));
        Map<String, String> events = new LinkedHashMap<>();
        synchronized (state) {
            state.calendars.get(login).get(calendar).forEach((name, event) -> {
                if (event.ics != null) events.put(name, event.ics);
            });
        }
        return events;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        JsonObject data = file(host);
        String[] credentials = CardDavServer.credentials(exchange.getRequestHeaders().getFirst("Authorization"), data.getAsJsonObject("logins"));
        JsonObject login = credentials == null ? null : (JsonObject) data.getAsJsonObject("logins").get(credentials[0]);
        AppTokenServer.TokenState token = login == null ? AppTokenServer.TokenState.UNKNOWN
                : AppTokenServer.check(login.get("domain").getAsString(), credentials[0], credentials[1]);
        if (token != AppTokenServer.TokenState.VALID) {
            if (token == AppTokenServer.TokenState.EXPIRED) {
                exchange.getResponseHeaders().set("dorvitro-result-code", "-10400101");
            }
            exchange.sendResponseHeaders(401, -1);
            return;
        }
        State state = state(host, data);
        synchronized (state) {
            handle(exchange, state, data.getAsJsonObject("calendars").getAsJsonObject(credentials[0]), credentials[0]);
        }
    }

    private void handle(HttpExchange exchange, State state, JsonObject settings, String login) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String principal = "/caldav/principals/" + login + "/";
        String home = "/caldav/calendars/" + login + "/";
        Map<String, Map<String, Event>> calendars = state.calendars.get(login);
        String calendar = null;
        String name = null;
        if (path.startsWith(home) && path.length() > home.length()) {
            String[] rest = path.substring(home.length()).split("/", 2);
            calendar = calendars.containsKey(rest[0]) ? rest[0] : null;
            name = rest.length > 1 && !rest[1].isEmpty() ? rest[1] : null;
        }
        Map<String, Event> events = calendar == null ? null : calendars.get(calendar);
        Event event = name == null || events == null ? null : events.get(name);
        boolean live = event != null && event.ics != null;
        String method = exchange.getRequestMethod();
        String tokenBase = state.scenario.equals("uri-sync-tokens") ? "https://caldav.example/ns/sync/" : "";
        if (method.equals("GET") && live) {
            exchange.getResponseHeaders().set("ETag", "\"" + event.changed + "\"");
            send(exchange, 200, "text/calendar; charset=utf-8", event.ics);
        } else if ((method.equals("PUT") || method.equals("DELETE")) && events != null && name != null) {
            String ifMatch = exchange.getRequestHeaders().getFirst("If-Match");
            boolean exists = live;
            if (!settings.getAsJsonObject(calendar).get("write").getAsBoolean()) {
                exchange.sendResponseHeaders(403, -1);
            } else if (!exists && method.equals("DELETE")) {
                exchange.sendResponseHeaders(404, -1);
            } else if ((ifMatch != null && (!exists || !ifMatch.replace("\"", "").equals(String.valueOf(event.changed))))
                    || (exists && "*".equals(exchange.getRequestHeaders().getFirst("If-None-Match")))) {
                exchange.sendResponseHeaders(412, -1);
            } else {
                String ics = method.equals("PUT") ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : null;
                // Only the opening of the body is checked; a CalDAV server also parses the
                // iCalendar data and refuses, for example, a UID that another resource of the
                // calendar already uses.
                if (ics != null && !ics.startsWith("BEGIN:VCALENDAR")) {
                    exchange.sendResponseHeaders(415, -1);
                    return;
                }
                Event stored = new Event(ics, state.tick());
                events.put(name, stored);
                exchange.getResponseHeaders().set("ETag", "\"" + stored.changed + "\"");
                exchange.sendResponseHeaders(ics == null || exists ? 204 : 201, -1);
            }
        } else if (method.equals("PROPFIND")) {
            CardDavServer.parse(exchange);
            StringBuilder xml = new StringBuilder(MULTISTATUS);
            // Any Depth other than 1, a missing header included, is answered as Depth 0 here;
            // WebDAV treats a PROPFIND without a Depth header as infinity.
            boolean children = "1".equals(exchange.getRequestHeaders().getFirst("Depth"));
            if (path.equals("/caldav/") || path.equals(principal)) {
                xml.append(response(path, "<d:resourcetype><d:collection/>" + (path.equals(principal) ? "<d:principal/>" : "")
                        + "</d:resourcetype><d:current-user-principal><d:href>" + href(principal) + "</d:href></d:current-user-principal>"
                        + "<c:calendar-home-set><d:href>" + href(home) + "</d:href></c:calendar-home-set>"));
            } else if (path.equals(home)) {
                xml.append(response(home, "<d:resourcetype><d:collection/></d:resourcetype>"));
                for (String id : children ? calendars.keySet() : List.<String>of()) {
                    xml.append(calendarResponse(home + id + "/", settings.getAsJsonObject(id), calendars.get(id), tokenBase));
                }
            } else if (events != null && name == null) {
                xml.append(calendarResponse(home + calendar + "/", settings.getAsJsonObject(calendar), events, tokenBase));
                for (Map.Entry<String, Event> each : children ? events.entrySet() : Map.<String, Event>of().entrySet()) {
                    if (each.getValue().ics != null) xml.append(eventResponse(home + calendar + "/" + each.getKey(), each.getValue()));
                }
            } else if (live) {
                xml.append(eventResponse(path, event));
            } else {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            send(exchange, 207, "application/xml; charset=utf-8", xml.append("</d:multistatus>").toString());
        } else if (method.equals("REPORT") && events != null && name == null) {
            Element request = CardDavServer.parse(exchange);
            // Only sync-collection is served; calendar-query and calendar-multiget, which CalDAV
            // servers must support, get 501 here.
            if (!CardDavServer.localName(request).equals("sync-collection")) {
                exchange.sendResponseHeaders(501, -1);
                return;
            }
            // The token is read as a bare millisecond count, whereas the WebDAV sync standard
            // makes it an opaque URI that only the server interprets.
            long since = Long.parseLong(CardDavServer.text(CardDavServer.first(request, "sync-token")));
            StringBuilder xml = new StringBuilder(MULTISTATUS);
            for (Map.Entry<String, Event> each : events.entrySet()) {
                if (each.getValue().changed <= since) continue;
                String href = href(home + calendar + "/" + each.getKey());
                xml.append(each.getValue().ics == null
                        ? "<d:response><d:href>" + href + "</d:href><d:status>HTTP/1.1 404 Not Found</d:status></d:response>"
                        : eventResponse(home + calendar + "/" + each.getKey(), each.getValue()));
            }
            xml.append("<d:sync-token>").append(tokenBase).append(syncToken(events)).append("</d:sync-token></d:multistatus>");
            send(exchange, 207, "application/xml; charset=utf-8", xml.toString());
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
    }

    private static String calendarResponse(String path, JsonObject settings, Map<String, Event> events, String tokenBase) {
        String timeZone = settings.get("timezone").getAsString();
        String vTimeZone = "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//stub server//EN\r\n"
                + TimeZoneRegistryFactory.getInstance().createRegistry().getTimeZone(timeZone).getVTimeZone() + "END:VCALENDAR\r\n";
        long token = syncToken(events);
        return response(path, "<d:resourcetype><d:collection/><c:calendar/></d:resourcetype>"
                + "<d:displayname>" + CardDavServer.escape(settings.get("displayname").getAsString()) + "</d:displayname>"
                + "<a:calendar-color>" + settings.get("color").getAsString() + "</a:calendar-color>"
                + "<d:current-user-privilege-set><d:privilege><d:read/></d:privilege>"
                + (settings.get("write").getAsBoolean() ? "<d:privilege><d:write-content/></d:privilege>" : "") + "</d:current-user-privilege-set>"
                + "<c:calendar-timezone>" + CardDavServer.escape(vTimeZone) + "</c:calendar-timezone>"
                + "<c:supported-calendar-component-set><c:comp name=\"VEVENT\"/></c:supported-calendar-component-set>"
                + "<d:sync-token>" + tokenBase + token + "</d:sync-token><cs:getctag>" + token + "</cs:getctag>");
    }

    private static String eventResponse(String path, Event event) {
        return response(path, "<d:getetag>\"" + event.changed + "\"</d:getetag><d:getcontenttype>text/calendar; component=vevent</d:getcontenttype>");
    }

    private static String response(String path, String props) {
        return "<d:response><d:href>" + href(path) + "</d:href><d:propstat><d:prop>" + props
                + "</d:prop><d:status>HTTP/1.1 200 OK</d:status></d:propstat></d:response>";
    }

    /** A calendar's sync token: its latest change (of an event or a deletion), 0 for none. */
    private static long syncToken(Map<String, Event> events) {
        return events.values().stream().mapToLong(e -> e.changed).max().orElse(0);
    }

    /** The server's events, loaded from the data on first use and brought to the scenario that a test chose. */
    private static State state(String host, JsonObject data) {
        State state = STATES.computeIfAbsent(host, h -> {
            State s = new State();
            long now = System.currentTimeMillis();
            data.getAsJsonObject("calendars").entrySet().forEach(login -> {
                Map<String, Map<String, Event>> calendars = new LinkedHashMap<>();
                login.getValue().getAsJsonObject().entrySet().forEach(calendar -> {
                    Map<String, Event> events = new LinkedHashMap<>();
                    calendar.getValue().getAsJsonObject().getAsJsonObject("events").entrySet().forEach(event -> {
                        JsonObject e = event.getValue().getAsJsonObject();
                        events.put(event.getKey() + ".ics", new Event(e.get("ics").getAsString(), now - e.get("daysAgo").getAsLong() * 86_400_000L));
                    });
                    calendars.put(calendar.getKey(), events);
                });
                s.calendars.put(login.getKey(), calendars);
            });
            s.scenario = data.get("scenario").getAsString();
            s.clock = now;
            return s;
        });
        synchronized (state) {
            String scenario = StubServer.scenario("caldav", data.get("scenario").getAsString());
            if (!scenario.equals(state.scenario)) {
                state.scenario = scenario;
                data.getAsJsonObject("scenarios").getAsJsonObject(scenario).entrySet().forEach(login ->
                        login.getValue().getAsJsonObject().entrySet().forEach(calendar ->
                                calendar.getValue().getAsJsonObject().entrySet().forEach(event -> {
                                    JsonObject e = event.getValue().getAsJsonObject();
                                    state.calendars.get(login.getKey()).get(calendar.getKey()).put(event.getKey() + ".ics",
                                            new Event(e.has("deleted") ? null : e.get("ics").getAsString(), state.tick()));
                                })));
            }
        }
        return state;
    }

    private static JsonObject file(String host) throws IOException {
        JsonElement file = StubServer.data("caldav/" + host.substring(host.indexOf('.') + 1) + ".json");
        return file == null ? null : file.getAsJsonObject();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A path with each segment URL-encoded, as the server names its resources. */
    private static String href(String path) {
        StringBuilder href = new StringBuilder();
        for (String segment : path.split("/", -1)) {
            href.append(href.length() == 0 && segment.isEmpty() ? "" : "/").append(URLEncoder.encode(segment, StandardCharsets.UTF_8));
        }
        return href.toString();
    }
}
