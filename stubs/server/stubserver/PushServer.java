// Stand-in for the maker's push server (part of the stub server, see StubServer).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The push tokens of each app key, as the app's push client (PushApiClient) sends them to {@link #HOST} (the host
 * that the run's "cynovio.push.host" names): {@code POST /push/v2.3/appkeys/{appKey}/tokens} registers the body's
 * token (its push type, uid, device id, ...; {@code oldToken} is dropped), {@code GET .../tokens/{token}?pushType=}
 * answers the registration, {@code DELETE .../tokens/{token}?pushType=} drops it. App keys and push types come from
 * {@code stubs/data/push/appkeys.json}; every answer carries {@code header.resultCode} (0 on success). Tests read what
 * an app key holds with {@link #tokens(String)}.
 */
public final class PushServer implements StubServer.Handler {
    public static final String HOST = "api-push.cynovio.example";
    static final int UNKNOWN_APP_KEY = 40001;
    static final int BAD_REQUEST = 40002;
    static final int NOT_FOUND = 40401;

    private static final Pattern TOKENS = Pattern.compile("/push/v2\\.3/appkeys/([^/]+)/tokens(?:/([^/]+))?");
    private static final Map<String, Map<String, JsonObject>> TOKENS_BY_APP_KEY = new ConcurrentHashMap<>();

    /** The registrations that {@code appKey} holds now, by token (each as the app sent it). */
    @SuppressWarnings("unchecked")
    public static Map<String, Map<String, Object>> tokens(String appKey) {
        Map<String, Map<String, Object>> tokens = new TreeMap<>();
        TOKENS_BY_APP_KEY.getOrDefault(appKey, Map.of()).forEach((token, registration) ->
                tokens.put(token, new Gson().fromJson(registration, Map.class)));
        return tokens;
    }

    @Override
    public boolean serves(String host) {
        return HOST.equals(host);
    }

    @Override
    public void reset() {
        TOKENS_BY_APP_KEY.clear();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Matcher m = TOKENS.matcher(exchange.getRequestURI().getRawPath());
        if (!m.matches()) {
            StubServer.send(exchange, 404, answer(BAD_REQUEST, "no such path", null));
            return;
        }
        JsonObject data = StubServer.data("push/appkeys.json").getAsJsonObject();
        String appKey = decode(m.group(1));
        if (!contains(data, "appKeys", appKey)) {
            StubServer.send(exchange, 200, answer(UNKNOWN_APP_KEY, "unknown app key " + appKey, null));
            return;
        }
        Map<String, JsonObject> held = TOKENS_BY_APP_KEY.computeIfAbsent(appKey, k -> new ConcurrentHashMap<>());
        String method = exchange.getRequestMethod();
        if (m.group(2) == null && "POST".equals(method)) {
            JsonObject request = StubServer.body(exchange).getAsJsonObject();
            String token = string(request, "token");
            if (token == null || !contains(data, "pushTypes", string(request, "pushType")) || string(request, "uid") == null) {
                StubServer.send(exchange, 200, answer(BAD_REQUEST, "token, pushType and uid are required", null));
                return;
            }
            if (string(request, "oldToken") != null) held.remove(string(request, "oldToken"));
            held.put(token, request);
            StubServer.send(exchange, 200, answer(0, "SUCCESS", null));
            return;
        }
        String token = m.group(2) == null ? null : decode(m.group(2));
        JsonObject registration = token == null ? null : held.get(token);
        String pushType = query(exchange, "pushType");
        if (registration == null || !registration.get("pushType").getAsString().equals(pushType)) {
            StubServer.send(exchange, 200, answer(NOT_FOUND, "no such token", null));
        } else if ("GET".equals(method)) {
            StubServer.send(exchange, 200, answer(0, "SUCCESS", registration));
        } else if ("DELETE".equals(method)) {
            held.remove(token);
            StubServer.send(exchange, 200, answer(0, "SUCCESS", null));
        } else {
            StubServer.send(exchange, 405, answer(BAD_REQUEST, method + " not allowed", null));
        }
    }

    private static boolean contains(JsonObject data, String list, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsString().equals(value)) return true;
        }
        return false;
    }

    private static String string(JsonObject json, String name) {
        JsonElement e = json.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) return null;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (decode(kv[0]).equals(name)) return kv.length > 1 ? decode(kv[1]) : "";
        }
        return null;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static JsonObject answer(int code, String message, JsonObject token) {
        JsonObject json = StubServer.header(code == 0, code, message);
        if (token != null) json.add("token", token);
        return json;
    }
}
