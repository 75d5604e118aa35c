/*
 * Five data-free constants; INITIAL and LOADING come before the loaded states in declaration
 * order.
 */
package com.dorvitro.common.account.presentation.login.webview.viewstate;

/**
 * What the web sign-in screen shows: the sign-in page is LOADED, the member signed in is a dummy
 * member (DUMMY_ACCOUNT_LOADED), or an ERROR.
 */
public enum ViewStateType {
    INITIAL,
    LOADING,
    LOADED,
    DUMMY_ACCOUNT_LOADED,
    ERROR
}
