package com.dorvitro.common.domain.error

/**
 * The groupware API's answer for a paused tenant (result code -10100308, ResponseErrors).
 */
class DorvitroTenantPauseException : RuntimeException("tenant is paused")
