/*
 * Builds a new mutable HashMap of three headers on each call; the token is prefixed with Bearer
 * and a space by concatenation, so a null token becomes the text Bearer null.
 */
package uiutil;

import java.util.HashMap;
import java.util.Map;

/**
 * Request headers for a profile image that its image server hands out only to a signed-in
 * service: the service and project it belongs to, and the bearer token.
 */
public final class ImageHeaderUtil {
    private ImageHeaderUtil() {
    }

    public static Map<String, String> createHeaders(String serviceId, String projectId, String token) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Service-Id", serviceId);
        headers.put("Project-Id", projectId);
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }
}
