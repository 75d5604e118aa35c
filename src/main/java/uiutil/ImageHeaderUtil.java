package uiutil;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers of an image request on behalf of a service's project, authorized with its token.
 */
public final class ImageHeaderUtil {
    private ImageHeaderUtil() {
    }

    public static Map<String, String> createHeaders(String serviceId, String projectId, String authToken) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Service-Id", serviceId);
        headers.put("Project-Id", projectId);
        headers.put("Authorization", authToken);
        return headers;
    }
}
