package com.dorvitro.connector.main.push;

import java.util.Map;

/**
 * Stateless singleton. Every method accepts a null map.
 */
public final class PushMessageParser {
    public static final PushMessageParser INSTANCE = new PushMessageParser();

    private PushMessageParser() {
    }

    /**
     * Push message에 tenantId가 존재하는지 확인한다.
     * @param data Push 메시지
     * @return tenantId 존재 여부
     */
    public final boolean hasTenantId(Map<String, String> data) {
        return (data != null) && data.containsKey("tenantId");
    }

    /**
     * Push message에서 tenantId를 가져온다.
     * @param data Push 메시지
     * @return tenantId
     */
    public final String getTenantId(Map<String, String> data) {
        // A null map, a missing key, or a key mapped to null all give an empty string.
        String id = data != null ? data.getOrDefault("tenantId", "") : null;
        return (id != null) ? id : "";
    }

    /**
     * Same rules as getTenantId: a null map, an absent key, or a null value give an empty string.
     */
    public final String getTitle(Map<String, String> data) {
        String t = data != null ? data.getOrDefault("title", "") : null;
        return (t != null) ? t : "";
    }

    /**
     * The type comes from PushType.Companion.fromPayload. This check and isLogout each parse the map
     * on their own.
     */
    public final boolean isQuadaRex(Map<String, String> data) {
        return (PushType.Companion.fromPayload(data) == PushType.LOGIN_APPROVAL);
    }

    public final boolean isLogout(Map<String, String> data) {
        return (PushType.Companion.fromPayload(data) == PushType.LOGOUT);
    }
}
