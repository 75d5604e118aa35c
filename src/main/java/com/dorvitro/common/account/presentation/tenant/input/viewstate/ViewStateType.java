/*
 * Eight plain constants with no fields; each one names a single display state of that screen.
 */
package com.dorvitro.common.account.presentation.tenant.input.viewstate;

/**
 * What the tenant code input screen shows.
 */
public enum ViewStateType {
    INITIAL,
    LOADING,
    LOADED,
    TENANT_CODE_INPUT,
    EDIT_TEXT_ERROR,
    ALREADY_LOGGED_IN,
    USED_INTUNE_DOMAIN,
    ERROR
}
