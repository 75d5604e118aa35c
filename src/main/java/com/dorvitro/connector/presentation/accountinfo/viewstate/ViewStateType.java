/*
 * Lists the stages an account-info screen's view state can report, from loading account data
 * through calendar sync changes, logout, authentication errors and notifications.
 */
package com.dorvitro.connector.presentation.accountinfo.viewstate;

/**
 * View State Type
 */
public enum ViewStateType {
    INITIAL,
    LOAD_ACCOUNT_INFO,
    CHECK_CONTACTS_MEMBER,
    CHECK_CONTACTS_PERSON,
    LOAD_CALENDAR_LIST,
    LOAD_CHANGE_SYNC_STATE,
    UPDATE_SYNC_CALENDARS,
    UPDATE_SYNC_STATE_AFTER_APPLY,
    LOGOUT,
    ALREADY_LOGGED_OUT,
    AUTH_ERROR,
    NOTIFICATION,
    ERROR,
    SKIP,
}
