package com.dorvitro.common.account.domain.error

/**
 * The tenant lets only [deviceLimited] approved devices sign in per member, and this member has
 * them all: the login-approval status DEVICE_LIMITED.
 */
class DeviceLimitedQuadaRexException(val deviceLimited: Int) :
    RuntimeException("approved mobile device count limit $deviceLimited reached")
