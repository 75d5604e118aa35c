package com.dorvitro.connector.presentation.accountinfo.model;

/**
 * Notification type
 */
public enum NotificationType {
    /**
     * 서비스 접근 불가
     */
    TYPE_SERVICE_FORBIDDEN
}
