// Stand-in for a tenant's groupware API host: app tokens, the signed-in member and the tenant's members, login
// approvals, sign-out (part of the stub server, see StubServer).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A tenant's groupware API host, from {@code stubs/data/apptokens/{host}.json}. {@code GET /v2/mapi/members/me}
 * answers the member ({@code "members"}) of the session cookie's login, or the tenant-paused error while the scenario
 * has {@code "paused"}; {@code GET /idp/v1/login-approvals} answers the approval status ({@code "approvals"}) of the
 * login whose session value the {@code SESSION} header carries. {@code GET /v2/mapi/members/{id}} answers the member
 * with that id to any session of the host; both answer HTTP 401 while the scenario has {@code "ended"} (the session
 * ended on the server). {@code GET /auth/signout} ends the session of the cookie (its login is then signed out, see
 * {@link #signedOut}, and the session answers no more).
 * <p>
 * The app tokens (access and refresh token of a login) of the host, from
 * {@code stubs/data/apptokens/{host}.json}: the web sessions and whose they are, the pair each login
 * holds at start, and per scenario the access tokens that have expired. {@code POST
 * /v2/mapi/members/me/app-tokens/generate} issues a new pair to the login of the session cookie;
 * {@code POST /v2/mapi/app-tokens/refresh} to the login holding {@code refreshToken} (a replaced refresh
 * token is spent, a replaced access token stays good). The DAV stand-ins check tokens with {@link #check}.
 */
public final class AppTokenServer implements StubServer.Handler {
    public enum TokenState { VALID, EXPIRED, UNKNOWN }

    private static final Map<String, JsonObject> ISSUED = new ConcurrentHashMap<>();
    private static final Set<String> REPLACED = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger SERIAL = new AtomicInteger(1);
    private static final Set<String> SIGNED_OUT = ConcurrentHashMap.newKeySet();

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
        SIGNED_OUT.clear();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String domain = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        JsonObject data = StubServer.data("apptokens/" + domain + ".json").getAsJsonObject();
        String path = exchange.getRequestURI().getPath();
        String login = null;
        if ("GET".equals(exchange.getRequestMethod()) && path.equals("/v2/mapi/members/me")) {
            member(exchange, data, loginOf(domain, data, exchange.getRequestHeaders().getFirst("Cookie")));
            return;
        } else if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/v2/mapi/members/")) {
            String viewer = loginOf(domain, data, exchange.getRequestHeaders().getFirst("Cookie"));
            member(exchange, data, viewer == null ? null : loginOfMember(data, path.substring("/v2/mapi/members/".length())));
            return;
        } else if ("GET".equals(exchange.getRequestMethod()) && path.equals("/auth/signout")) {
            String owner = loginOf(domain, data, exchange.getRequestHeaders().getFirst("Cookie"));
            if (owner != null) SIGNED_OUT.add(domain + " " + owner);
            StubServer.send(exchange, 200, answer(true, 0, "signed out", null));
            return;
        } else if ("GET".equals(exchange.getRequestMethod()) && path.equals("/idp/v1/login-approvals")) {
            approval(exchange, data, loginOfSessionValue(data, exchange.getRequestHeaders().getFirst("SESSION")));
            return;
        } else if (!"POST".equals(exchange.getRequestMethod())) {
            StubServer.send(exchange, 405, answer(false, -1, "POST only", null));
            return;
        } else if (path.equals("/v2/mapi/members/me/app-tokens/generate")) {
            login = loginOf(domain, data, exchange.getRequestHeaders().getFirst("Cookie"));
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
        REPLACED.add(domain + " " + login + " " + current(domain, login).get("accessToken").getAsString());
        ISSUED.put(domain + " " + login, pair);
        JsonObject result = new JsonObject();
        result.add("content", pair);
        StubServer.send(exchange, 200, answer(true, 0, "SUCCESS", result));
    }

    /** The login whose web session {@code cookie} ("SESSION_KEY=SESSION_VALUE") is, or null (also once signed out). */
    private static String loginOf(String domain, JsonObject data, String cookie) {
        JsonElement owner = data.getAsJsonObject("sessions").get(String.valueOf(cookie));
        return owner == null || SIGNED_OUT.contains(domain + " " + owner.getAsString()) ? null : owner.getAsString();
    }

    /** The login whose member has the id {@code memberId}, or null. */
    private static String loginOfMember(JsonObject data, String memberId) {
        for (Map.Entry<String, JsonElement> member : data.getAsJsonObject("members").entrySet()) {
            if (member.getValue().getAsJsonObject().get("id").getAsString().equals(memberId)) return member.getKey();
        }
        return null;
    }

    /** Whether {@code login} signed out (GET /auth/signout) on the groupware API host {@code domain}. */
    public static boolean signedOut(String domain, String login) {
        return SIGNED_OUT.contains(domain + " " + login);
    }

    /** The login whose web session has the value {@code sessionValue}, or null. */
    private static String loginOfSessionValue(JsonObject data, String sessionValue) {
        for (Map.Entry<String, JsonElement> session : data.getAsJsonObject("sessions").entrySet()) {
            if (session.getKey().substring(session.getKey().indexOf('=') + 1).equals(sessionValue)) {
                return session.getValue().getAsString();
            }
        }
        return null;
    }

    private static void member(HttpExchange exchange, JsonObject data, String login) throws IOException {
        JsonElement member = login == null ? null : data.getAsJsonObject("members").get(login);
        if (scenario(data).has("ended")) {
            StubServer.send(exchange, 401, answer(false, -10400102, "the session has ended", null));
        } else if (member == null) {
            StubServer.send(exchange, 200, answer(false, -10400102, "no valid session", null));
        } else if (scenario(data).has("paused")) {
            StubServer.send(exchange, 200, answer(false, -10100308, "the tenant is paused", null));
        } else {
            JsonObject result = new JsonObject();
            result.add("content", member);
            StubServer.send(exchange, 200, answer(true, 0, "SUCCESS", result));
        }
    }

    private static void approval(HttpExchange exchange, JsonObject data, String login) throws IOException {
        JsonElement status = login == null ? null : data.getAsJsonObject("approvals").get(login);
        if (status == null || exchange.getRequestHeaders().getFirst("dorvitro-device-id") == null) {
            StubServer.send(exchange, 401, answer(false, -10400102, "no valid session or device", null));
            return;
        }
        JsonObject content = new JsonObject();
        content.add("status", status);
        content.addProperty("isApprovalAvailable", true);
        content.addProperty("approvedMobileDeviceCountLimit", 3);
        JsonObject result = new JsonObject();
        result.add("content", content);
        StubServer.send(exchange, 200, answer(true, 0, "SUCCESS", result));
    }

    private static JsonObject scenario(JsonObject file) {
        return file.getAsJsonObject("scenarios").getAsJsonObject(StubServer.scenario("apptokens", file.get("scenario").getAsString()));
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
        for (JsonElement expired : scenario(file).getAsJsonArray("expired")) {
            if (expired.getAsString().equals(accessToken)) return TokenState.EXPIRED;
        }
        JsonObject pair = current(domain, login);
        boolean held = pair != null && pair.get("accessToken").getAsString().equals(accessToken);
        return held || REPLACED.contains(domain + " " + login + " " + accessToken) ? TokenState.VALID : TokenState.UNKNOWN;
    }

    private static JsonObject answer(boolean successful, int code, String message, JsonObject result) {
        JsonObject header = new JsonObject();
        header.addProperty("isSuccessful", successful);
        header.addProperty("resultCode", code);
        header.addProperty("resultMessage", message);
        JsonObject json = new JsonObject();
        json.add("header", header);
        if (result != null) json.add("result", result);
        return json;
    }
}
