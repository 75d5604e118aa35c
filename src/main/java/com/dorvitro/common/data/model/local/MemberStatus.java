package com.dorvitro.common.data.model.local;

/**
 * Presence state of a member; UNKNOWN is the only unlabeled value.
 */
public enum MemberStatus {
    OFFLINE, // 오프라인
    ONLINE,  // 온라인
    AWAY,    // 자리 비움
    BUSY,    // 다른 용무 중
    UNKNOWN;
}
