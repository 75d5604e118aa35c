// The stub server: one HTTPS server on 127.0.0.1:443 that does the app's servers' work for tests and the start run.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.net.ssl.SSLContext;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Serves, over HTTPS on 127.0.0.1:443, every host name listed in the hosts file that the JVM uses
 * ({@code -Djdk.net.hosts.file=stubs/hosts}); at start it makes one certificate naming all of them and writes it
 * as the JVM's trust store ({@code javax.net.ssl.trustStore}, PKCS12). Requests go by their Host header to the
 * first {@link Handler} in {@link #HANDLERS} that serves that host; handlers answer from data files in
 * {@code stubs/data/} (read on every request, JSON with {@code //} comments) and the request.
 */
public final class StubServer {
    /** One stand-in per server the app talks to. Add a new one here (and its host names to stubs/hosts). */
    static final List<Handler> HANDLERS = List.of(new LaunchingServer(), new LogCollector(), new CardDavServer(),
            new AppTokenServer(), new PushServer(), new CalDavServer());

    /** A stand-in for one of the app's servers. */
    public interface Handler {
        /** Whether this stand-in answers requests for {@code host} (a name from stubs/hosts). */
        boolean serves(String host);

        /** Answers one request, e.g. with {@link #send}; an exception becomes a 500 answer. */
        void handle(HttpExchange exchange) throws IOException;

        /** Forgets what requests left behind (called before each test). */
        default void reset() {
        }
    }

    private static final Map<String, String> SCENARIOS = new ConcurrentHashMap<>();
    private static HttpsServer server;

    private StubServer() {
    }

    /** Starts the server once per JVM (later calls do nothing); writes the trust store first. */
    public static synchronized void start() {
        if (server != null) return;
        try {
            Set<String> hosts = hostNames();
            HeldCertificate.Builder cert = new HeldCertificate.Builder().commonName("stub server");
            hosts.forEach(cert::addSubjectAlternativeName);
            HeldCertificate held = cert.build();
            HttpsServer s = bind(600);
            writeTrustStore(held);
            SSLContext tls = new HandshakeCertificates.Builder().heldCertificate(held).build().sslContext();
            // JSSE's TLS classes are set up now: later (once Robolectric has put Conscrypt first) they fail to.
            tls.createSSLEngine();
            SSLContext.getDefault().createSSLEngine();
            s.setHttpsConfigurator(new HttpsConfigurator(tls));
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.createContext("/", StubServer::dispatch);
            s.start();
            server = s;
            System.out.println("stub server: 127.0.0.1:443 serves " + hosts);
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start (port 443 needs root; one run at a time)", e);
        }
    }

    /** Binds 127.0.0.1:443, waiting up to {@code seconds} while another run (another worktree) holds it. */
    private static HttpsServer bind(int seconds) throws Exception {
        for (int i = 0; ; i++) {
            try {
                return HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
            } catch (BindException e) {
                if (i >= seconds) throw e;
                if (i == 0) System.out.println("stub server: waiting for another run to free 127.0.0.1:443");
                Thread.sleep(1000);
            }
        }
    }

    /** Before each test: every stand-in answers its data files' default scenario and forgets what it received. */
    public static void reset() {
        SCENARIOS.clear();
        HANDLERS.forEach(Handler::reset);
    }

    /** Makes the stand-in {@code server} (e.g. "launching") answer the named scenario of its data files. */
    public static void useScenario(String server, String scenario) {
        SCENARIOS.put(server, scenario);
    }

    /** The scenario that a test chose for {@code server}, else {@code fallback} (the data file's default). */
    public static String scenario(String server, String fallback) {
        return SCENARIOS.getOrDefault(server, fallback);
    }

    /** The data file {@code stubs/data/<path>} as JSON, or null when there is none. */
    public static JsonElement data(String path) throws IOException {
        Path file = dataDir().resolve(path).normalize();
        if (!file.startsWith(dataDir()) || !Files.isRegularFile(file)) return null;
        try (Reader r = Files.newBufferedReader(file)) {
            return JsonParser.parseReader(r); // lenient: the leading // comment is allowed
        }
    }

    /** The request body as JSON. */
    public static JsonElement body(HttpExchange exchange) throws IOException {
        try (Reader r = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        }
    }

    /** Answers with {@code status} and a JSON body. */
    public static void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The answer {@code {"header": {isSuccessful, resultCode, resultMessage}}} that the maker's APIs give. */
    public static JsonObject header(boolean successful, int code, String message) {
        JsonObject header = new JsonObject();
        header.addProperty("isSuccessful", successful);
        header.addProperty("resultCode", code);
        header.addProperty("resultMessage", message);
        JsonObject json = new JsonObject();
        json.add("header", header);
        return json;
    }

    /** Copies {@code overlay} into {@code base}, object members recursively; returns {@code base}. */
    public static JsonObject merge(JsonObject base, JsonObject overlay) {
        for (Map.Entry<String, JsonElement> e : overlay.entrySet()) {
            JsonElement old = base.get(e.getKey());
            if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            } else {
                base.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return base;
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String request = exchange.getRequestMethod() + " https://" + host + exchange.getRequestURI();
        try {
            Handler handler = HANDLERS.stream().filter(h -> h.serves(host)).findFirst().orElse(null);
            if (handler == null) {
                send(exchange, 404, error("no stand-in serves " + host));
            } else {
                handler.handle(exchange);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, error(e.toString()));
        } finally {
            System.out.println("stub server: " + request + " -> " + exchange.getResponseCode());
            exchange.close();
        }
    }

    private static JsonObject error(String message) {
        JsonObject header = new JsonObject();
        header.addProperty("isSuccessful", false);
        header.addProperty("resultMessage", message);
        JsonObject json = new JsonObject();
        json.add("header", header);
        return json;
    }

    private static Set<String> hostNames() throws IOException {
        String file = System.getProperty("jdk.net.hosts.file");
        if (file == null) throw new IllegalStateException("-Djdk.net.hosts.file=stubs/hosts is not set");
        Set<String> hosts = new LinkedHashSet<>();
        for (String line : Files.readAllLines(Paths.get(file))) {
            String[] words = line.replaceFirst("#.*", "").trim().split("\\s+");
            for (int i = 1; i < words.length; i++) hosts.add(words[i]);
        }
        return hosts;
    }

    private static Path dataDir() {
        return Paths.get(System.getProperty("jdk.net.hosts.file")).toAbsolutePath().resolveSibling("data");
    }

    private static void writeTrustStore(HeldCertificate held) throws Exception {
        String path = System.getProperty("javax.net.ssl.trustStore");
        if (path == null) throw new IllegalStateException("-Djavax.net.ssl.trustStore is not set");
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("stub-server", held.certificate());
        Files.createDirectories(Paths.get(path).toAbsolutePath().getParent());
        try (OutputStream os = Files.newOutputStream(Paths.get(path))) {
            store.store(os, System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray());
        }
    }
}
