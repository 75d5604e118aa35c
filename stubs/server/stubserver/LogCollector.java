// Stand-in for the maker's log & crash collector (part of the stub server, see StubServer).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * {@code POST https://api-logncrash.cynovio.example/v2/log} with one JSON log entry (or an array of them) keeps
 * each entry in memory under its {@code "projectName"} (the app key) and answers
 * {@code {"header":{"isSuccessful":true}}}; tests read the entries with {@link #received(String)}. In scenario
 * {@code "refusing"} ({@code StubServer.useScenario("logncrash", "refusing")}) it keeps nothing and answers 503.
 */
public final class LogCollector implements StubServer.Handler {
    public static final String HOST = "api-logncrash.cynovio.example";
    private static final Map<String, List<Map<String, Object>>> RECEIVED = new ConcurrentHashMap<>();

    /** The entries received so far for the app key {@code projectName}, oldest first. */
    public static List<Map<String, Object>> received(String projectName) {
        return new ArrayList<>(RECEIVED.getOrDefault(projectName, Collections.emptyList()));
    }

    @Override
    public boolean serves(String host) {
        return HOST.equals(host);
    }

    @Override
    public void reset() {
        RECEIVED.clear();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod()) || !"/v2/log".equals(exchange.getRequestURI().getPath())) {
            StubServer.send(exchange, 404, answer(false));
            return;
        }
        if ("refusing".equals(StubServer.scenario("logncrash", "accepting"))) {
            StubServer.send(exchange, 503, answer(false));
            return;
        }
        JsonElement body = StubServer.body(exchange);
        JsonArray entries = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        if (body.isJsonObject()) entries.add(body);
        for (JsonElement e : entries) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has("projectName")) {
                StubServer.send(exchange, 400, answer(false));
                return;
            }
        }
        for (JsonElement e : entries) {
            RECEIVED.computeIfAbsent(e.getAsJsonObject().get("projectName").getAsString(),
                    k -> Collections.synchronizedList(new ArrayList<>())).add(new Gson().fromJson(e, Map.class));
        }
        StubServer.send(exchange, 200, answer(true));
    }

    private static JsonObject answer(boolean successful) {
        return JsonParser.parseString("{\"header\":{\"isSuccessful\":" + successful + "}}").getAsJsonObject();
    }
}
