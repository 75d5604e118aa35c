package com.dorvitro.common.push.domain.entities;

/**
 * Kind of push registration: each has its own push app keys (PushKeys) and its own stored
 * registration state (PushLocalDataSourceImpl).
 */
public enum PushType {
    /**
     * Pushes for a signed-in account (e.g. logout).
     */
    NORMAL,
    /**
     * Pushes while a login waits for approval.
     */
    APPROVAL
}
