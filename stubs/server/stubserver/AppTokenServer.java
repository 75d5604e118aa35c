// Stand-in for the groupware API of each tenant domain (part of the stub server, see StubServer): tenant lookup,
// mobile settings, the web sign-in page, the member of a session, its locale update, login approvals, sign-out and
// the app tokens.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The groupware API of a tenant's domain, from {@code stubs/data/apptokens/{host}.json}.
 * <ul>
 * <li>{@code GET /v2/mapi/tenants/{host}}: the tenant ("tenant": id, name);
 * {@code GET /v2/mapi/mobile-general-setting}: the apps (client types) it lets in ("apps").</li>
 * <li>The web sign-in page, {@code GET /auth/mobile/aos/signin}: a form of user name and password; its post is
 * checked against "users" (password, login): right, it answers 302 to {@code /auth/signin/finalize} and sets a
 * new {@code SESSION} cookie of that login; wrong, the form again with a message.</li>
 * <li>{@code GET /v2/mapi/members/me} with the session cookie: the login's member ("members", with the tenant's
 * "organizations" and "departments" as its references), or result code
 * -10100308 when the tenant is paused ("paused": true), -10400101 without a valid session;
 * {@code PUT /v2/mapi/members/me} sets the member's locale and time zone ({@link #memberSettings});
 * {@code GET /v2/mapi/members/{id}}: the member with that id, to any valid session of the host; member calls answer
 * HTTP 401 while the scenario has "ended" (the session ended on the server);
 * {@code GET /auth/signout} ends the session: it lets no one in afterwards ({@link #signedOut}); HTTP 503 while the
 * scenario has "signoutDown".</li>
 * <li>Login approvals, kept per login and device ({@code dorvitro-device-id}) of the session value that the
 * {@code SESSION} header carries: {@code GET /idp/v1/login-approvals} answers the device's status, at first the
 * login's "approvals" entry (APPROVED: no approval needed; REQUIRED: the administrator must approve each
 * device); {@code POST /idp/v1/login-approvals} stores the device's request with its message (IN_PROGRESS).
 * The administrator's decision is the stub's {@link #approve}: APPROVED, or DEVICE_LIMITED when the login's
 * approved devices ("approvedDevices" and those approved since) already reach the tenant's "deviceLimit".
 * A scenario's "approvals", "approvedDevices" and "deviceLimit" stand over the file's.</li>
 * <li>App tokens: the web sessions at start and whose they are ("sessions"), the pair each login holds at start
 * ("tokens"), and per scenario the access tokens that have expired. {@code POST
 * /v2/mapi/members/me/app-tokens/generate} issues a new pair to the login of the session cookie; {@code POST
 * /v2/mapi/app-tokens/refresh} to the login holding {@code refreshToken} (a replaced refresh token is spent, a
 * replaced access token stays good). The DAV stand-ins check tokens with {@link #check}.</li>
 * </ul>
 */
public final class AppTokenServer implements StubServer.Handler {
    public enum TokenState { VALID, EXPIRED, UNKNOWN }

    /** Sessions that the sign-in page issued ("host SESSION=value" to login) and that sign-out ended (null). */
    private static final Map<String, String> SIGNED_IN = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, String>> MEMBER_SETTINGS = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> ISSUED = new ConcurrentHashMap<>();
    private static final Set<String> REPLACED = ConcurrentHashMap.newKeySet();
    private static final Map<String, String> SIGNED_OUT = new ConcurrentHashMap<>();
    private static final AtomicInteger SERIAL = new AtomicInteger(1);
    /** Login approvals per "host login deviceId": status, message, requestedAt. */
    private static final Map<String, JsonObject> APPROVALS = new ConcurrentHashMap<>();

    @Override
    public boolean serves(String host) {
        try {
            return StubServer.data("apptokens/" + host + ".json") != null;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void reset() {
        ISSUED.clear();
        REPLACED.clear();
        SIGNED_IN.clear();
        MEMBER_SETTINGS.clear();
        SIGNED_OUT.clear();
        APPROVALS.clear();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String domain = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        JsonObject data = StubServer.data("apptokens/" + domain + ".json").getAsJsonObject();
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String login = null;
        if (path.equals("/idp/v1/login-approvals")) {
            approval(exchange, domain, data, method,
                    loginOfSessionValue(domain, data, exchange.getRequestHeaders().getFirst("SESSION")));
            return;
        } else if (!"POST".equals(method)) {
            handleGroupware(exchange, domain, data, method, path);
            return;
        } else if (path.equals("/auth/mobile/aos/signin")) {
            signIn(exchange, domain, data);
            return;
        } else if (path.equals("/v2/mapi/members/me/app-tokens/generate")) {
            login = sessionLogin(exchange, domain, data);
        } else if (path.equals("/v2/mapi/app-tokens/refresh")) {
            JsonElement refreshToken = StubServer.body(exchange).getAsJsonObject().get("refreshToken");
            for (String candidate : data.getAsJsonObject("tokens").keySet()) {
                JsonObject pair = current(domain, candidate);
                if (refreshToken != null && pair.get("refreshToken").getAsString().equals(refreshToken.getAsString())) {
                    login = candidate;
                }
            }
        }
        if (login == null) {
            StubServer.send(exchange, 200, answer(false, -10400102, "no valid session or refresh token", null));
            return;
        }
        int n = SERIAL.incrementAndGet();
        JsonObject pair = new JsonObject();
        pair.addProperty("accessToken", "at-" + n + "-" + login);
        pair.addProperty("refreshToken", "rt-" + n + "-" + login);
        JsonObject held = current(domain, login);
        if (held != null) REPLACED.add(domain + " " + login + " " + held.get("accessToken").getAsString());
        ISSUED.put(domain + " " + login, pair);
        JsonObject result = new JsonObject();
        result.add("content", pair);
        StubServer.send(exchange, 200, answer(true, 0, "SUCCESS", result));
    }

    /** The login whose web session has the value {@code sessionValue}, or null. */
    private static String loginOfSessionValue(String domain, JsonObject data, String sessionValue) {
        String signedIn = SIGNED_IN.get(domain + " SESSION=" + sessionValue);
        if (signedIn != null) return signedIn;
        for (Map.Entry<String, JsonElement> session : data.getAsJsonObject("sessions").entrySet()) {
            if (session.getKey().substring(session.getKey().indexOf('=') + 1).equals(sessionValue)) {
                return session.getValue().getAsString();
            }
        }
        return null;
    }

    private static void handleGroupware(HttpExchange exchange, String domain, JsonObject data, String method, String path)
            throws IOException {
        if ("GET".equals(method) && path.equals("/v2/mapi/tenants/" + domain) && data.has("tenant")) {
            StubServer.send(exchange, 200, answer(true, 0, "SUCCESS", content(data.get("tenant"))));
        } else if ("GET".equals(method) && path.equals("/v2/mapi/mobile-general-setting")) {
            JsonObject value = new JsonObject();
            value.add("apps", data.has("apps") ? data.get("apps") : new com.google.gson.JsonArray());
            JsonObject setting = new JsonObject();
            setting.add("value", value);
            StubServer.send(exchange, 200, answer(true, 0, "SUCCESS", content(setting)));
        } else if ("GET".equals(method) && path.equals("/auth/mobile/aos/signin")) {
            sendHtml(exchange, 200, signInPage(""), null);
        } else if ("GET".equals(method) && path.equals("/auth/signin/finalize")) {
            sendHtml(exchange, 200, "<html><body><p>Signed in.</p></body></html>", null);
        } else if (path.startsWith("/v2/mapi/members/") && scenario(data).has("ended")) {
            StubServer.send(exchange, 401, answer(false, -10400102, "the session has ended", null));
        } else if ("GET".equals(method) && path.startsWith("/v2/mapi/members/") && !path.equals("/v2/mapi/members/me")) {
            String member = sessionLogin(exchange, domain, data) == null ? null
                    : loginOfMember(data, path.substring("/v2/mapi/members/".length()));
            StubServer.send(exchange, 200, member == null ? answer(false, -10400101, "no valid session", null)
                    : answer(true, 0, "SUCCESS", content(data.getAsJsonObject("members").get(member))));
        } else if (path.equals("/v2/mapi/members/me") && ("GET".equals(method) || "PUT".equals(method))) {
            String login = sessionLogin(exchange, domain, data);
            if (login == null) {
                StubServer.send(exchange, 200, answer(false, -10400101, "no valid session", null));
            } else if (data.has("paused") && data.get("paused").getAsBoolean() || scenario(data).has("paused")) {
                StubServer.send(exchange, 200, answer(false, -10100308, "tenant paused", null));
            } else if ("PUT".equals(method)) {
                JsonObject body = StubServer.body(exchange).getAsJsonObject();
                Map<String, String> settings = new HashMap<>();
                body.keySet().forEach(key -> settings.put(key, body.get(key).getAsString()));
                MEMBER_SETTINGS.put(domain + " " + login, settings);
                StubServer.send(exchange, 200, answer(true, 0, "SUCCESS", null));
            } else {
                JsonObject result = content(data.getAsJsonObject("members").get(login));
                JsonObject references = new JsonObject();
                references.add("organizationMap", data.has("organizations") ? data.get("organizations") : new JsonObject());
                references.add("departmentMap", data.has("departments") ? data.get("departments") : new JsonObject());
                result.add("references", references);
                StubServer.send(exchange, 200, answer(true, 0, "SUCCESS", result));
            }
        } else if ("GET".equals(method) && path.equals("/auth/signout") && scenario(data).has("signoutDown")) {
            sendHtml(exchange, 503, "<html><body><p>Sign-out is not available.</p></body></html>", null);
        } else if ("GET".equals(method) && path.equals("/auth/signout")) {
            String session = sessionCookie(exchange);
            String login = sessionLogin(exchange, domain, data);
            if (login != null) SIGNED_OUT.put(domain + " " + session, login);
            if (session != null) SIGNED_IN.remove(domain + " " + session);
            sendHtml(exchange, 200, "<html><body><p>Signed out.</p></body></html>", null);
        } else {
            StubServer.send(exchange, 404, answer(false, -1, "not found: " + method + " " + path, null));
        }
    }

    /** The login whose member has the id {@code memberId}, or null. */
    private static String loginOfMember(JsonObject data, String memberId) {
        for (Map.Entry<String, JsonElement> member : data.getAsJsonObject("members").entrySet()) {
            if (member.getValue().getAsJsonObject().get("id").getAsString().equals(memberId)) return member.getKey();
        }
        return null;
    }

    /** The form post of the sign-in page: a right user name and password get a new session of the user's login. */
    private static void signIn(HttpExchange exchange, String domain, JsonObject data) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        JsonElement user = data.getAsJsonObject("users").get(String.valueOf(form.get("username")));
        if (user == null || !user.getAsJsonObject().get("password").getAsString().equals(form.get("password"))) {
            sendHtml(exchange, 200, signInPage("The user name or password is wrong."), null);
            return;
        }
        String session = "s-" + SERIAL.incrementAndGet() + "-" + Long.toHexString(System.nanoTime());
        SIGNED_IN.put(domain + " SESSION=" + session, user.getAsJsonObject().get("login").getAsString());
        exchange.getResponseHeaders().set("Location", "https://" + domain + "/auth/signin/finalize");
        sendHtml(exchange, 302, "", "SESSION=" + session + "; Path=/; Secure; HttpOnly");
    }

    private static String signInPage(String message) {
        return "<html><body><form method=\"post\" action=\"/auth/mobile/aos/signin\">"
                + "<p>" + message + "</p>"
                + "<input name=\"username\"><input name=\"password\" type=\"password\">"
                + "<button type=\"submit\">Sign in</button></form></body></html>";
    }

    private static void sendHtml(HttpExchange exchange, int status, String html, String setCookie) throws IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        if (setCookie != null) exchange.getResponseHeaders().add("Set-Cookie", setCookie);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) exchange.getResponseBody().write(bytes);
    }

    /** The SESSION cookie of the request ("SESSION=value"), or null. */
    private static String sessionCookie(HttpExchange exchange) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers == null) return null;
        for (String header : headers) {
            for (String pair : header.split(";")) {
                if (pair.trim().startsWith("SESSION=")) return pair.trim();
            }
        }
        return null;
    }

    private static void approval(HttpExchange exchange, String domain, JsonObject data, String method, String login)
            throws IOException {
        String device = exchange.getRequestHeaders().getFirst("dorvitro-device-id");
        JsonElement initial = login == null ? null : field(data, "approvals").getAsJsonObject().get(login);
        if (initial == null || device == null) {
            StubServer.send(exchange, 401, answer(false, -10400102, "no valid session or device", null));
            return;
        }
        String key = domain + " " + login + " " + device;
        JsonObject content = new JsonObject();
        if ("POST".equals(method)) {
            JsonObject request = new JsonObject();
            request.addProperty("status", "IN_PROGRESS");
            request.add("message", StubServer.body(exchange).getAsJsonObject().get("message"));
            request.addProperty("requestedAt", java.time.OffsetDateTime.now().withNano(0).toString());
            APPROVALS.put(key, request);
            content.add("requestedAt", request.get("requestedAt"));
        } else {
            JsonObject held = APPROVALS.get(key);
            content.add("status", held == null ? initial : held.get("status"));
            content.add("requestedAt", held == null ? null : held.get("requestedAt"));
            content.addProperty("isApprovalAvailable", true);
            content.addProperty("approvedMobileDeviceCountLimit", deviceLimit(data));
        }
        JsonObject result = new JsonObject();
        result.add("content", content);
        StubServer.send(exchange, 200, answer(true, 0, "SUCCESS", result));
    }

    private static int deviceLimit(JsonObject data) {
        JsonElement limit = field(data, "deviceLimit");
        return limit == null ? Integer.MAX_VALUE : limit.getAsInt();
    }

    /** The scenario's value of {@code name}, else the file's (or null). */
    private static JsonElement field(JsonObject data, String name) {
        JsonObject scenario = scenario(data);
        return scenario.has(name) ? scenario.get(name) : data.get(name);
    }

    /**
     * The administrator of the tenant on {@code domain} decides the pending requests of {@code login}: each is
     * approved while the login's approved devices stay within the tenant's device limit, else DEVICE_LIMITED.
     * Answers the messages of the decided requests.
     */
    public static List<String> approve(String domain, String login) throws IOException {
        JsonObject data = StubServer.data("apptokens/" + domain + ".json").getAsJsonObject();
        JsonElement before = field(data, "approvedDevices") == null ? null
                : field(data, "approvedDevices").getAsJsonObject().get(login);
        int approved = before == null ? 0 : before.getAsJsonArray().size();
        List<String> messages = new java.util.ArrayList<>();
        for (Map.Entry<String, JsonObject> entry : new TreeMap<>(APPROVALS).entrySet()) {
            if (!entry.getKey().startsWith(domain + " " + login + " ")) continue;
            String status = entry.getValue().get("status").getAsString();
            if (status.equals("APPROVED")) approved++;
        }
        for (Map.Entry<String, JsonObject> entry : new TreeMap<>(APPROVALS).entrySet()) {
            JsonObject request = entry.getValue();
            if (!entry.getKey().startsWith(domain + " " + login + " ")
                    || !request.get("status").getAsString().equals("IN_PROGRESS")) continue;
            boolean room = approved < deviceLimit(data);
            request.addProperty("status", room ? "APPROVED" : "DEVICE_LIMITED");
            if (room) approved++;
            messages.add(request.get("message").getAsString());
        }
        return messages;
    }

    private static JsonObject scenario(JsonObject file) {
        if (!file.has("scenarios")) return new JsonObject();
        JsonObject scenario = file.getAsJsonObject("scenarios").getAsJsonObject(StubServer.scenario("apptokens", file.get("scenario").getAsString()));
        return scenario == null ? new JsonObject() : scenario; // a scenario that this host's file does not name: the file's own data
    }

    /** The login whose session the request carries: one the sign-in page issued, or one of the data's. */
    private static String sessionLogin(HttpExchange exchange, String domain, JsonObject data) {
        String session = sessionCookie(exchange);
        if (session == null || SIGNED_OUT.containsKey(domain + " " + session)) return null;
        String signedIn = SIGNED_IN.get(domain + " " + session);
        if (signedIn != null) return signedIn;
        JsonElement owner = data.getAsJsonObject("sessions").get(session);
        return owner == null ? null : owner.getAsString();
    }

    private static JsonObject content(JsonElement content) {
        JsonObject result = new JsonObject();
        result.add("content", content);
        return result;
    }

    /** The locale and time zone that {@code login} set on the groupware API host {@code domain}, or null. */
    public static Map<String, String> memberSettings(String domain, String login) {
        return MEMBER_SETTINGS.get(domain + " " + login);
    }

    /** The logins whose web sessions on the groupware API host {@code domain} were signed out, in no order. */
    public static Set<String> signedOut(String domain) {
        Set<String> logins = new TreeSet<>();
        SIGNED_OUT.forEach((key, login) -> {
            if (key.startsWith(domain + " ")) logins.add(login);
        });
        return logins;
    }

    /** The access and refresh token that {@code login} holds now on the groupware API host {@code domain}. */
    public static String[] heldTokens(String domain, String login) throws IOException {
        JsonObject pair = current(domain, login);
        return new String[]{pair.get("accessToken").getAsString(), pair.get("refreshToken").getAsString()};
    }

    private static JsonObject current(String domain, String login) throws IOException {
        JsonObject issued = ISSUED.get(domain + " " + login);
        if (issued != null) return issued;
        JsonElement initial = StubServer.data("apptokens/" + domain + ".json").getAsJsonObject().getAsJsonObject("tokens").get(login);
        return initial == null ? null : initial.getAsJsonObject();
    }

    /**
     * Whether {@code accessToken} lets {@code login} in on the tenant whose groupware API host is {@code domain}: a
     * token the scenario lists as expired does not; one that the login holds or held before a renewal does.
     */
    public static TokenState check(String domain, String login, String accessToken) throws IOException {
        JsonObject file = StubServer.data("apptokens/" + domain + ".json").getAsJsonObject();
        JsonObject scenario = scenario(file);
        for (JsonElement expired : scenario.has("expired") ? scenario.getAsJsonArray("expired") : new com.google.gson.JsonArray()) {
            if (expired.getAsString().equals(accessToken)) return TokenState.EXPIRED;
        }
        JsonObject pair = current(domain, login);
        boolean held = pair != null && pair.get("accessToken").getAsString().equals(accessToken);
        return held || REPLACED.contains(domain + " " + login + " " + accessToken) ? TokenState.VALID : TokenState.UNKNOWN;
    }

    private static JsonObject answer(boolean successful, int code, String message, JsonObject result) {
        JsonObject json = StubServer.header(successful, code, message);
        if (result != null) json.add("result", result);
        return json;
    }
}
