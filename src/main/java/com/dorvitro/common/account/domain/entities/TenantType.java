/*
 * Four tenant kinds; each constant's ordinal follows its declaration order.
 */
package com.dorvitro.common.account.domain.entities;

public enum TenantType {
    CLOUD,
    GOV,
    FINANCE,
    SERVER
}
