/*
 * Lists the view states a main screen reports as its account list loads and updates.
 */
package com.dorvitro.connector.presentation.main.viewstate;

/**
 * View State Type
 */
public enum ViewStateType {
    INITIAL,
    LOADED,
    ACCOUNT_ITEM_LIST_LOADED,
    ACCOUNT_ITEM_LIST_UPDATED,
    LEGACY_ACCOUNT_LIST_LOGOUT,
    ERROR
}
