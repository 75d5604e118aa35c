/*
 * Three plain constants without data; callers tell failures apart by identity alone.
 */
package com.dorvitro.common.account.main.tenant.input.util;

/**
 * The failures of the tenant code input that get a message of their own.
 */
public enum TenantInputError {
    SEND_MAIL_ACTIVITY_NOT_FOUND,
    INVALID_DOMAIN,
    SSL_EXCEPTION
}
