package com.dorvitro.connector.presentation.accountinfo.model;

/**
 * Notification show type
 */
public enum ShowType {
    /**
     * How a notification is presented: as a short toast or as a dialog.
     */
    TYPE_TOAST,
    TYPE_DIALOG,
}
