/*
 * Four account states; each constant's ordinal follows its declaration order.
 */
package com.dorvitro.common.account.domain.entities;

public enum AccountStatus {
    VALID,
    INVALID,
    TENANT_PAUSE,
    NEED_APPROVAL
}
