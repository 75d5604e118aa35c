/*
 * Five QuadaRex states; each constant's ordinal follows its declaration order.
 */
package com.dorvitro.common.account.domain.entities;

public enum QuadaRexStatus {
    REQUIRED,
    IN_PROGRESS,
    APPROVED,
    NOPE,
    DEVICE_LIMITED
}
