package harness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import javax.net.ssl.HttpsURLConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import stubserver.LogCollector;
import stubserver.StubServer;

/** The stub server answers named hosts over HTTPS (hosts file + trust store), from stubs/data and the request. */
@RunWith(ConnectorRunner.class)
@Config(application = Application.class) // the app's own Application is not in the build yet
public class StubServerTest {
    private static final String LAUNCHING =
            "https://api-launching.cynovio.example/launching/v3/appkeys/launching-app-key/configurations";

    @Test
    public void launchingAnswersTheChosenScenarioOfTheDataFile() throws Exception {
        JsonObject client = launching(LAUNCHING);
        assertEquals("1.0.0", client.get("minimumVersion").getAsString());
        assertFalse(client.get("isRequiredUpdate").getAsBoolean());

        StubServer.useScenario("launching", "required");
        client = launching(LAUNCHING);
        assertEquals("2.0.0", client.get("minimumVersion").getAsString());
        assertTrue(client.get("isRequiredUpdate").getAsBoolean());
        assertEquals("market://details?id=com.dorvitro.connector", client.get("updateUrl").getAsString());

        StubServer.useScenario("launching", "maintenance");
        assertTrue(launching(LAUNCHING).getAsJsonObject("notice").get("isMaintaining").getAsBoolean());
        assertEquals(404, open(LAUNCHING.replace("launching-app-key", "unknown-key")).getResponseCode());
    }

    @Test
    public void logCollectorKeepsEntriesPerAppKey() throws Exception {
        HttpURLConnection c = open("https://api-logncrash.cynovio.example/v2/log");
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write("{\"projectName\":\"log-app-key\",\"logLevel\":\"INFO\",\"body\":\"hello\"}".getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(read(c).getAsJsonObject("header").get("isSuccessful").getAsBoolean());
        List<Map<String, Object>> received = LogCollector.received("log-app-key");
        assertEquals(1, received.size());
        assertEquals("hello", received.get(0).get("body"));
    }

    private static JsonObject launching(String url) throws Exception {
        JsonObject answer = read(open(url));
        assertTrue(answer.getAsJsonObject("header").get("isSuccessful").getAsBoolean());
        return answer.getAsJsonObject("launching").getAsJsonObject("androidClient");
    }

    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(10_000);
        c.setReadTimeout(10_000);
        return c;
    }

    private static JsonObject read(HttpURLConnection c) throws Exception {
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
