// Stand-in for the CardDAV servers carddav.<domain> and carddav-members.<domain> (part of the stub server, see StubServer).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * CardDAV over the address books in {@code stubs/data/carddav/{domain}.json} ({@code domain}: the host
 * without its first label): on {@code carddav.} each login's own contacts ({@code contacts/{login}}), on
 * {@code carddav-members.} its tenant's members ({@code members/{tenant}}). Calls carry {@code Authorization:
 * Basic login:accessToken}, checked with {@link AppTokenServer} on the login's groupware API host (401 with
 * {@code dorvitro-result-code: -10400101} when the token has expired). PROPFIND answers the asked properties it
 * knows (current-user-principal, addressbook-home-set, sync-token); REPORT answers sync-collection (cards changed
 * or deleted after the numeric token; a card's ETag and position are its "modified" time) and
 * addressbook-multiget (each href's vCard, or 404; 503 when a card is "unavailable"). The file's scenario is merged
 * over its "books".
 */
public final class CardDavServer implements StubServer.Handler {
    private static final String MULTISTATUS = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
            + "<d:multistatus xmlns:d=\"DAV:\" xmlns:card=\"urn:ietf:params:xml:ns:carddav\">";

    @Override
    public boolean serves(String host) {
        try {
            return host.matches("carddav(-members)?\\..+") && file(host) != null;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        JsonObject data = file(host).getAsJsonObject();
        String[] credentials = credentials(exchange.getRequestHeaders().getFirst("Authorization"), data.getAsJsonObject("logins"));
        JsonObject login = credentials == null ? null : (JsonObject) data.getAsJsonObject("logins").get(credentials[0]);
        AppTokenServer.TokenState state = login == null ? AppTokenServer.TokenState.UNKNOWN
                : AppTokenServer.check(login.get("domain").getAsString(), credentials[0], credentials[1]);
        if (state != AppTokenServer.TokenState.VALID) {
            if (state == AppTokenServer.TokenState.EXPIRED) {
                exchange.getResponseHeaders().set("dorvitro-result-code", "-10400101");
            }
            exchange.sendResponseHeaders(401, -1);
            return;
        }
        boolean members = host.startsWith("carddav-members.");
        String bookPath = members ? "/addressbooks/" + encode(login.get("tenant").getAsString()) + "/members/"
                : "/addressbooks/" + encode(credentials[0]) + "/contacts/";
        String principal = "/principals/" + encode(credentials[0]) + "/";
        String path = exchange.getRequestURI().getRawPath();
        JsonElement stored = books(data).get(members ? "members/" + login.get("tenant").getAsString() : "contacts/" + credentials[0]);
        JsonObject book = stored == null ? new JsonObject() : stored.getAsJsonObject();
        Element request = parse(exchange);
        StringBuilder xml = new StringBuilder(MULTISTATUS);
        if ("PROPFIND".equals(exchange.getRequestMethod())) {
            StringBuilder props = new StringBuilder();
            // Properties the request names but this stub does not know are left out of the reply,
            // while a WebDAV server lists them under a 404 propstat. The Depth header is not read
            // either, so only the requested path itself is answered, never the resources below it.
            for (Element prop : children(first(request, "prop"))) {
                String name = localName(prop);
                if (name.equals("current-user-principal")) {
                    props.append("<d:current-user-principal><d:href>").append(principal).append("</d:href></d:current-user-principal>");
                } else if (name.equals("addressbook-home-set") && path.equals(principal)) {
                    props.append("<card:addressbook-home-set><d:href>").append(bookPath).append("</d:href></card:addressbook-home-set>");
                } else if (name.equals("sync-token") && path.equals(bookPath)) {
                    props.append("<d:sync-token>").append(syncToken(book)).append("</d:sync-token>");
                }
            }
            xml.append("<d:response><d:href>").append(path).append("</d:href><d:propstat><d:prop>").append(props)
                    .append("</d:prop><d:status>HTTP/1.1 200 OK</d:status></d:propstat></d:response>");
        } else if ("REPORT".equals(exchange.getRequestMethod()) && path.equals(bookPath)) {
            if (localName(request).equals("sync-collection")) {
                long since = Long.parseLong(text(first(request, "sync-token")).trim());
                for (Map.Entry<String, JsonElement> card : book.entrySet()) {
                    JsonObject c = card.getValue().getAsJsonObject();
                    String href = bookPath + encode(card.getKey()) + ".vcf";
                    if (c.has("deleted") && c.get("deleted").getAsLong() > since && since > 0) {
                        xml.append("<d:response><d:href>").append(href).append("</d:href><d:status>HTTP/1.1 404 Not Found</d:status></d:response>");
                    } else if (!c.has("deleted") && c.get("modified").getAsLong() > since) {
                        xml.append("<d:response><d:href>").append(href).append("</d:href><d:propstat><d:prop><d:getetag>\"")
                                .append(c.get("modified").getAsLong()).append("\"</d:getetag><d:getcontenttype>text/vcard</d:getcontenttype>")
                                .append("</d:prop><d:status>HTTP/1.1 200 OK</d:status></d:propstat></d:response>");
                    }
                }
                xml.append("<d:sync-token>").append(syncToken(book)).append("</d:sync-token>");
            } else {
                // Any REPORT that is not sync-collection is handled as addressbook-multiget
                // without checking its name. Under the CardDAV standard, addressbook-query selects
                // cards by a filter; such a query has no href elements, so here it gets an empty
                // 207.
                for (Element href : descendants(request, "href")) {
                    JsonElement card = card(book, href);
                    if (card != null && card.getAsJsonObject().has("unavailable")) {
                        exchange.sendResponseHeaders(503, -1);
                        return;
                    }
                }
                for (Element href : descendants(request, "href")) {
                    JsonElement card = card(book, href);
                    xml.append("<d:response><d:href>").append(text(href)).append("</d:href>");
                    if (card == null || card.getAsJsonObject().has("deleted")) {
                        xml.append("<d:status>HTTP/1.1 404 Not Found</d:status></d:response>");
                    } else {
                        xml.append("<d:propstat><d:prop><d:getetag>\"").append(card.getAsJsonObject().get("modified").getAsLong())
                                .append("\"</d:getetag><card:address-data>").append(escape(card.getAsJsonObject().get("vcard").getAsString()))
                                .append("</card:address-data></d:prop><d:status>HTTP/1.1 200 OK</d:status></d:propstat></d:response>");
                    }
                }
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] bytes = xml.append("</d:multistatus>").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
        exchange.sendResponseHeaders(207, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The card of the book that a multiget's href names, or null. */
    private static JsonElement card(JsonObject book, Element href) {
        String name = text(href).substring(text(href).lastIndexOf('/') + 1).replaceFirst("\\.vcf$", "");
        return book.get(URLDecoder.decode(name, StandardCharsets.UTF_8));
    }

    private static JsonElement file(String host) throws IOException {
        return StubServer.data("carddav/" + host.substring(host.indexOf('.') + 1) + ".json");
    }

    /** The file's "books" with the current scenario's books merged over them. */
    private static JsonObject books(JsonObject data) {
        String scenario = StubServer.scenario("carddav", data.get("scenario").getAsString());
        return StubServer.merge(data.getAsJsonObject("books").deepCopy(), data.getAsJsonObject("scenarios").getAsJsonObject(scenario));
    }

    /** The book's sync token: the latest change (modification or deletion) of its cards, 0 for none. */
    private static long syncToken(JsonObject book) {
        long token = 0;
        for (Map.Entry<String, JsonElement> card : book.entrySet()) {
            JsonObject c = card.getValue().getAsJsonObject();
            token = Math.max(token, c.has("deleted") ? c.get("deleted").getAsLong() : c.get("modified").getAsLong());
        }
        return token;
    }

    /**
     * Login and access token of a Basic authorization; the user id is the login or its auth prefix ("tenant
     * code/user code", a login's "authPrefix" in {@code logins}).
     */
    static String[] credentials(String authorization, JsonObject logins) {
        if (authorization == null || !authorization.startsWith("Basic ")) return null;
        String decoded = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = decoded.lastIndexOf(':');
        if (colon < 0) return null;
        String user = decoded.substring(0, colon);
        for (Map.Entry<String, JsonElement> login : logins.entrySet()) {
            JsonElement prefix = login.getValue().getAsJsonObject().get("authPrefix");
            if (prefix != null && prefix.getAsString().equals(user)) user = login.getKey();
        }
        return new String[]{user, decoded.substring(colon + 1)};
    }

    static Element parse(HttpExchange exchange) throws IOException {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
        } catch (Exception e) {
            throw new IOException("request body is no XML: " + e, e);
        }
    }

    static String localName(Node node) {
        return node.getNodeName().substring(node.getNodeName().indexOf(':') + 1);
    }

    private static List<Element> children(Element element) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = element == null ? null : element.getChildNodes();
        for (int i = 0; nodes != null && i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element) list.add((Element) nodes.item(i));
        }
        return list;
    }

    private static List<Element> descendants(Element element, String localName) {
        List<Element> list = new ArrayList<>();
        for (Element child : children(element)) {
            if (localName(child).equals(localName)) list.add(child);
            list.addAll(descendants(child, localName));
        }
        return list;
    }

    static Element first(Element element, String localName) {
        List<Element> found = descendants(element, localName);
        return found.isEmpty() ? null : found.get(0);
    }

    static String text(Element element) {
        return element == null ? "" : element.getTextContent().trim();
    }

    private static String encode(String segment) {
        return URLEncoder.encode(segment, StandardCharsets.UTF_8);
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
