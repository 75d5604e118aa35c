package com.dorvitro.common.domain.error;

/**
 * The server refused the call because the tenant is paused (result code -10100308).
 */
public class DorvitroTenantPauseException extends RuntimeException {
}
