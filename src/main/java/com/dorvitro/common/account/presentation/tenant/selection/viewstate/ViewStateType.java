/*
 * Five plain constants with no data or behavior.
 */
package com.dorvitro.common.account.presentation.tenant.selection.viewstate;

/**
 * What the tenant selection screen shows.
 */
public enum ViewStateType {
    INITIAL,
    LOADING,
    LOADED,
    ALREADY_LOGGED_IN,
    ERROR
}
