// Stand-in for the maker's launching / remote-config server (part of the stub server, see StubServer).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * {@code GET https://api-launching.cynovio.example/v1/appkeys/{appKey}/launching} answers
 * {@code {"header":{..},"launching":..}} from {@code stubs/data/launching/{appKey}.json}: its {@code "launching"}
 * object with the current scenario's object merged over it. The scenario is the file's {@code "scenario"} unless a
 * test chose another with {@code StubServer.useScenario("launching", name)}.
 */
public final class LaunchingServer implements StubServer.Handler {
    public static final String HOST = "api-launching.cynovio.example";
    private static final Pattern PATH = Pattern.compile("/v1/appkeys/([\\w-]+)/launching");

    @Override
    public boolean serves(String host) {
        return HOST.equals(host);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Matcher m = PATH.matcher(exchange.getRequestURI().getPath());
        JsonElement data = m.matches() && "GET".equals(exchange.getRequestMethod())
                ? StubServer.data("launching/" + m.group(1) + ".json") : null;
        if (data == null) {
            StubServer.send(exchange, 404, StubServer.header(false, 404, "no launching data for this app key"));
            return;
        }
        JsonObject file = data.getAsJsonObject();
        String scenario = StubServer.scenario("launching", file.get("scenario").getAsString());
        JsonObject overlay = file.getAsJsonObject("scenarios").getAsJsonObject(scenario);
        if (overlay == null) throw new IllegalArgumentException("no launching scenario " + scenario);
        JsonObject answer = StubServer.header(true, 0, "SUCCESS");
        answer.add("launching", StubServer.merge(file.getAsJsonObject("launching").deepCopy(), overlay));
        StubServer.send(exchange, 200, answer);
    }
}
