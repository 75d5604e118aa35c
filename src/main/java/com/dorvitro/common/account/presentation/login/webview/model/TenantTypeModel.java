/*
 * Four plain constants with no fields; comparisons between them go by identity.
 */
package com.dorvitro.common.account.presentation.login.webview.model;

/**
 * The kind of tenant that the web sign-in is for; travels in the sign-in screen's arguments.
 */
public enum TenantTypeModel {
    CLOUD,
    GOV,
    SERVER,
    FINANCE
}
