/*
 * Builds the header map for a session-authenticated request: a cookie with session and app key,
 * the app key, a fixed API version, and the session value under SESSION and under the session
 * key's own name.
 */
package app.member.mapping;

import java.util.HashMap;
import java.util.Map;

public class RequestHeaders {

    public static Map<String, String> createHeaders(String sessionKey, String sessionValue, String appKey) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", buildCookie(sessionKey, sessionValue, appKey));
        headers.put("App-Key", appKey);
        headers.put("Dorvitro-Api-Version", "1.2");

        headers.put("SESSION", sessionValue);
        // When sessionKey is SESSION, this put replaces the previous entry with the same value.
        headers.put(sessionKey, sessionValue);

        return headers;
    }

    private static String buildCookie(String sessionKey, String sessionValue, String appKey) {
        // For example, key S, value v and app key k give S=v;App-Key=k.
        return sessionKey + "=" + sessionValue + ";App-Key=" + appKey;
    }
}
